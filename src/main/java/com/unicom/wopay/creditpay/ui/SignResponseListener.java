/*
 * Handles the login response of the second step. On result code "0" with at least one row, it
 * copies the first row's fields 201101 to 201121 into a new AccountInfo, adds fields 301101 to
 * 301105 when a second row exists, stores the account and credentials in helper, marks the login
 * and sends message 100 to the fragment's handler. Every other outcome hides loading and writes a
 * message into errorView.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class SignResponseListener implements com.android.volley.Response.Listener
{
    final CreditSignedLoginFragment owner;
    
    /**
     * Password sent with this login request, kept so the same value can be stored in helper on
     * success.
     */
    final String password;
    /**
     * Token from the query step, sent with this request and stored as the session id on success.
     */
    final String token;
    
    SignResponseListener(CreditSignedLoginFragment fragment, String loginPassword, String sessionToken)
    {
        owner = fragment;
        password = loginPassword;
        token = sessionToken;
    }
    
    public void parseResponse(XmlPullParser parser) {
    	ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
		// Only code "0" counts as success here, while the query step also accepts "1".
		if(responseResult.getResultCode().equals("0")){			
			List<HashMap<String, String>> rows = responseResult.getRows();
			if (rows != null && rows.size() > 0) {
				HashMap<String, String> row = responseResult.getRows().get(0);
				
				// Each field passes through AmountFormatter.toText; the setters below take them in
				// the same order, 201101 to 201121.
				String value201101 = AmountFormatter.toText((Object) row.get("201101"));
				String value201102 = AmountFormatter.toText((Object) row.get("201102"));
				String value201103 = AmountFormatter.toText((Object) row.get("201103"));
				String value201104 = AmountFormatter.toText((Object) row.get("201104"));
				String value201105 = AmountFormatter.toText((Object) row.get("201105"));
				String value201106 = AmountFormatter.toText((Object) row.get("201106"));
				String value201107 = AmountFormatter.toText((Object) row.get("201107"));
				String value201108 = AmountFormatter.toText((Object) row.get("201108"));
				String value201109 = AmountFormatter.toText((Object) row.get("201109"));
				
				String value201110 = AmountFormatter.toText((Object) row.get("201110"));
				String value201111 = AmountFormatter.toText((Object) row.get("201111"));
				String value201112 = AmountFormatter.toText((Object) row.get("201112"));
				String value201113 = AmountFormatter.toText((Object) row.get("201113"));
				
				String value201114 = AmountFormatter.toText((Object) row.get("201114"));
				String value201115 = AmountFormatter.toText((Object) row.get("201115"));
				String value201116 = AmountFormatter.toText((Object) row.get("201116"));
				String value201117 = AmountFormatter.toText((Object) row.get("201117"));
				String value201118 = AmountFormatter.toText((Object) row.get("201118"));
				
				String value201119 = AmountFormatter.toText((Object) row.get("201119"));
				String value201120 = AmountFormatter.toText((Object) row.get("201120"));
				String value201121 = AmountFormatter.toText((Object) row.get("201121"));				
				
				
				// The detail values start as empty strings so they are defined even without a
				// second row.
				String value301101 = "", value301102= "", value301103= "", value301104= "", value301105= "";
				// The second row carries the 3011xx fields; any rows after the second are ignored.
				if (responseResult.getRows().size() > 1) {
					HashMap<String, String> rowDetail = responseResult.getRows().get(1);

					value301101 = AmountFormatter.toText((Object) rowDetail.get("301101"));
					value301102 = AmountFormatter.toText((Object) rowDetail.get("301102"));
					value301103 = AmountFormatter.toText((Object) rowDetail.get("301103"));
					value301104 = AmountFormatter.toText((Object) rowDetail.get("301104"));
					value301105 = AmountFormatter.toText((Object) rowDetail.get("301105"));
										

				} 
				AccountInfo accountInfo = new AccountInfo();

				accountInfo.setUserId(value201101);
				accountInfo.setRealName(value201102);
				accountInfo.setMobile(value201103);
				accountInfo.setIdNumber(value201104);				
				accountInfo.setPayPassFlag(value201105);
				accountInfo.setEmail(value201106);
				accountInfo.setTotalScore(value201107);
				accountInfo.setUsedScore(value201108);
				accountInfo.setRegisterTime(value201109);
				
				accountInfo.setCustNo(value201110);
				accountInfo.setQq(value201111);
				accountInfo.setAccountType(value201112);
				accountInfo.setAlipay(value201113);
				
				accountInfo.setBankAccountCount(value201114);
				accountInfo.setInclusiveAccountFlowLevel(value201115);
				accountInfo.setInclusiveAccountScoreLevel(value201116);
				accountInfo.setAccountNo(value201117);
				accountInfo.setAccountName(value201118);		
				
				accountInfo.setSecurityLevel(value201119);
				accountInfo.setInitialPasswordFlags(value201120);
				accountInfo.setBonus(value201121);

				// The detail setters run only with a second row; without one those AccountInfo
				// fields are left unset rather than set to empty strings.
				if (responseResult.getRows().size() > 1) {// 有值

					accountInfo.setTotalProperty(value301101);
					accountInfo.setFlowCountInner(value301102);
					accountInfo.setFlowCountOut(value301103);
					accountInfo.setConversionCount(value301104);
					accountInfo.setConversionVolume(value301105);
				}				
				
				// All login state is stored before message 100, so it is in place when the handler
				// continues.
				owner.helper.setAccountInfo(accountInfo);
				owner.helper.setMobile(owner.phone);
				owner.helper.setPassword(password);
				owner.helper.setUserId(value201101);
				owner.helper.setSessionId(token);
				owner.helper.setCustNo(value201110);	
				// Unlike the other stored values, the account number is taken from raw field
				// 201117 without AmountFormatter.toText.
				owner.helper.setAccountNo(row.get("201117"));					
				owner.helper.setLoginState(1);
				
				// Loading stays on; the handler's case 100 hides it.
				owner.handler.sendEmptyMessage(100);
			} else {
				((CreditPayActivity) owner.getActivity()).hideLoading();
				// Rows are missing even though the code was "0", so a no-data message is shown.
				owner.errorView.setText("服务器未返回数据.");
			}
			
			
		}else{
			((CreditPayActivity) owner.getActivity()).hideLoading();
			String msg = "";
			// Shows the server's reason when there is one, and a generic server-error text when it
			// is empty.
			if (!TextUtils.isEmpty(responseResult.getReason())) {
				msg = responseResult.getReason();
			} else {
				msg = "服务器异常";
			}
			owner.errorView.setText(msg);
			
		}		
    }

    @Override
    public void onResponse(Object response) {
    	// The response must be an XmlPullParser; any other type makes this cast throw.
    	parseResponse((XmlPullParser) response);
    }
}
