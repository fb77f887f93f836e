/*
 * Handles the login reply of LoginServices.requestLogin and turns it into session state. On result
 * code "0" with at least one row, it reads fields "201101" to "201121" from the first row and, if
 * a second row is present, "301101" to "301105" from it. Each value passes through
 * AmountFormatter.format and fills an AccountInfo, which is saved with several single fields into
 * the service's UserSession before startDaemonAndSync is called. Every other outcome stops
 * LoginServices and leaves the session as it was.
 */
package com.unicom.wopay.sys.service;

import com.android.volley.Response.Listener;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class LoginSuccessListener implements Listener {

	final LoginServices service;
	/**
	 * Account returned by the earlier query step; on success it is stored unchanged as the session
	 * key.
	 */
	final String key;
	
	LoginSuccessListener(LoginServices service, String account) {
		this.service = service;
		this.key = account;
	}
	
	public void handleLoginSuccess(XmlPullParser parser) {
		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		// Code "-2100" and every other code except "0" both end the chain without touching the
		// session.
		if(result.getResultCode().equals("-2100")){
			service.stopSelfSafely();
		} else if (!result.getResultCode().equals("0")){
			service.stopSelfSafely();
		}else{
			//返回成功标志
			if(result.getRows()!=null && result.getRows().size()>0) {
				// The first row is a map from field code to String value; each value below is read
				// by its code and replaced by its AmountFormatter.format result.
				HashMap<String, String> map = (HashMap) result.getRows().get(0);
				String mRuz = map.get("201101");
				mRuz = AmountFormatter.format((Object) mRuz);
				String mMeb = map.get("201102");
				mMeb = AmountFormatter.format((Object) mMeb);
				String mSimID = map.get("201103");
				mSimID = AmountFormatter.format((Object) mSimID);
				String mNfcstart = map.get("201104");
				mNfcstart = AmountFormatter.format((Object) mNfcstart);
				String mNfcstatus = map.get("201105");
				mNfcstatus = AmountFormatter.format((Object) mNfcstatus);
				String mStatus = map.get("201106");
				mStatus = AmountFormatter.format((Object) mStatus);
				String mScl = map.get("201107");
				mScl = AmountFormatter.format((Object) mScl);
				String mMeo = map.get("201108");
				mMeo = AmountFormatter.format((Object) mMeo);
				String mXtn = map.get("201109");
				mXtn = AmountFormatter.format((Object) mXtn);
				String mXet = map.get("201110");
				mXet = AmountFormatter.format((Object) mXet);
				String mXrd = map.get("201111");
				mXrd = AmountFormatter.format((Object) mXrd);
				String mSii = map.get("201112");
				mSii = AmountFormatter.format((Object) mSii);
				String mTpt = map.get("201113");
				mTpt = AmountFormatter.format((Object) mTpt);
				String mSmi = map.get("201114");
				mSmi = AmountFormatter.format((Object) mSmi);
				String mCso = map.get("201115");
				mCso = AmountFormatter.format((Object) mCso);
				String mTms = map.get("201116");
				mTms = AmountFormatter.format((Object) mTms);
				String mCowner = map.get("201117");
				mCowner = AmountFormatter.format((Object) mCowner);
				String mNfcRuz = map.get("201118");
				mNfcRuz = AmountFormatter.format((Object) mNfcRuz);
				String mNfcStatus = map.get("201119");
				mNfcStatus = AmountFormatter.format((Object) mNfcStatus);
				String mQdos = map.get("201120");
				mQdos = AmountFormatter.format((Object) mQdos);
				String mNfcAssistant = map.get("201121");
				mNfcAssistant = AmountFormatter.format((Object) mNfcAssistant);
				Logger.error(LoginServices.TAG, "***201117===="+mCowner);
				Logger.error(LoginServices.TAG, "***201118===="+mNfcRuz);
				Logger.error(LoginServices.TAG, "***201119===="+mNfcStatus);
				Logger.error(LoginServices.TAG, "***201120===="+mQdos);
				
				// Second-row values default to empty strings. They are read, and copied into
				// AccountInfo, only when the reply has more than one row; with a single row those
				// AccountInfo setters are never called.
				String mRacs="",mRacl="",mSsn="",mRsb="",mRpt="";
				if(result.getRows().size()>1){
					HashMap<String, String> map2 = (HashMap) result.getRows().get(1);
					mRacs = map2.get("301101");
					mRacs = AmountFormatter.format((Object) mRacs);
					mRacl = map2.get("301102");
					mRacl = AmountFormatter.format((Object) mRacl);
					mSsn = map2.get("301103");
					mSsn = AmountFormatter.format((Object) mSsn);
					mRsb = map2.get("301104");
					mRsb = AmountFormatter.format((Object) mRsb);
					mRpt = map2.get("301105");
					mRpt = AmountFormatter.format((Object) mRpt);
				}
				
				// Fields go to setters in code order: 201101 to setUserId, 201102 to setRealName,
				// and so on through 201121 to setBonus. The second row's 301101 to 301105 go to
				// setTotalProperty through setConversionVolume.
				AccountInfo ai = new AccountInfo();
				ai.setUserId(mRuz);
				ai.setRealName(mMeb);
				ai.setMobile(mSimID);
				ai.setIdNumber(mNfcstart);
				ai.setPayPassFlag(mNfcstatus);
				ai.setEmail(mStatus);
				ai.setTotalScore(mScl);
				ai.setUsedScore(mMeo);
				ai.setRegisterTime(mXtn);
				ai.setCustNo(mXet);
				ai.setQq(mXrd);
				ai.setAccountType(mSii);
				ai.setAlipay(mTpt);
				ai.setBankAccountCount(mSmi);
				ai.setInclusiveAccountFlowLevel(mCso);
				ai.setInclusiveAccountScoreLevel(mTms);
				ai.setAccountNo(mCowner);
				
				ai.setAccountName(mNfcRuz);
				ai.setSecurityLevel(mNfcStatus);
				ai.setInitialPasswordFlags(mQdos);
				ai.setBonus(mNfcAssistant);
				if(result.getRows().size()>1){
				ai.setTotalProperty(mRacs);
				ai.setFlowCountInner(mRacl);
				ai.setFlowCountOut(mSsn);
				ai.setConversionCount(mRsb);
				ai.setConversionVolume(mRpt);
				}
				
				// Besides the whole AccountInfo, the session keeps separate copies of the values
				// from 201101, 201117 and 201110 plus the query account; all of them are saved
				// before startDaemonAndSync runs.
				service.userSession.setAccountInfo(ai);
				service.userSession.setUserId(mRuz);
				service.userSession.setAccountNo(mCowner);
				service.userSession.setKey(key);
				service.userSession.setCustNo(mXet);
				
				// Leaves the service running; the contact-version listeners stop it later.
				service.startDaemonAndSync(); 
			}else{
				// Code "0" with no rows is handled like a failure.
				service.stopSelfSafely();
			}
		}
		
	}
	
	@Override
	public void onResponse(Object response) {
		handleLoginSuccess((XmlPullParser) response);
	}

}
