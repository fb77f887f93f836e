/*
 * Handles the XML reply to an account-information request made during login verification. The
 * reply is parsed into a ResponseResult, and then one of three things happens. It may report an
 * error through the owning LoginVerifyDialog, or show the dialog's first-login tip. Otherwise it
 * builds an AccountInfo from the first one or two rows and stores it, with the constructor values,
 * in the dialog's userSession before calling onLoginSuccess. The userId, userType and sessionKey
 * are only written to the session on that success path.
 */
package com.unicom.wopay.dialog;

import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;

class AccountInfoResponseListener implements Listener {
	/**
	 * Dialog whose progress indicator, error display, tip display and userSession this listener
	 * drives.
	 */
	final LoginVerifyDialog owner;

	final String userId;
	final String userType;
	final String sessionKey;
	/**
	 * The caller supplies these values before the request runs; none are read until a reply with
	 * code "0" and at least one row arrives.
	 */
	AccountInfoResponseListener(LoginVerifyDialog owner,String userId,
			String userType,String sessionKey){
		this.owner = owner;
		this.userId = userId;
		this.userType = userType;
		this.sessionKey = sessionKey;
	}
	@Override
	public void onResponse(Object response) {
		// Volley passes the reply as Object, so this cast assumes the request was built to deliver
		// an XmlPullParser; anything else throws ClassCastException.
		parseAccountInfo((XmlPullParser) response);
	}

	public void parseAccountInfo(XmlPullParser parser){
		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		if(result == null){
			owner.hideProgress();
			owner.showError("服务器异常");
			return;
		}
		// A missing result is shown as an error above. Code "-2100" leads to the
		// first-login tip instead of an error.
		if(result.getResultCode().equals("-2100")){
			owner.hideProgress();
			owner.showFirstLoginTip(userId);
		}else if(!result.getResultCode().equals("0")){

			// Any code other than "-2100" and "0" lands here. When the reason is empty, a generic
			// server-error text is shown instead.
			owner.hideProgress();

			//显示错误信息
			String reason = (!TextUtils.isEmpty(result.getReason()))
					?result.getReason():"服务器异常";

			owner.showError(reason);


		}else{//更新帐户信息
			// A "0" code with a null or empty row list is not treated as a login; it falls to the
			// error branch at the bottom.
			if(result.getRows()!=null&&result.getRows().size()>0){

				//保存所有分账户信息到Prefs3

				HashMap<String,String> map1 = result.getRows().get(0);
				// Each key of row 0 is passed through AmountFormatter.format and kept in a local
				// for the setter calls below; which setter gets which value is fixed by those
				// calls, not by the local names.
				String customerName = AmountFormatter.format(map1.get("201101"));
				String customerType = AmountFormatter.format(map1.get("201102"));
				String certType = AmountFormatter.format(map1.get("201103"));
				String certNo = AmountFormatter.format(map1.get("201104"));
				String mobile = AmountFormatter.format(map1.get("201105"));
				String email = AmountFormatter.format(map1.get("201106"));
				String address = AmountFormatter.format(map1.get("201107"));
				String postCode = AmountFormatter.format(map1.get("201108"));
				String bankName = AmountFormatter.format(map1.get("201109"));
				String bankAccount = AmountFormatter.format(map1.get("201110"));
				String accountStatus = AmountFormatter.format(map1.get("201111"));
				String accountType = AmountFormatter.format(map1.get("201112"));
				String openDate = AmountFormatter.format(map1.get("201113"));
				String creditLimit = AmountFormatter.format(map1.get("201114"));
				String availableBalance = AmountFormatter.format(map1.get("201115"));
				String frozenBalance = AmountFormatter.format(map1.get("201116"));
				String currency = AmountFormatter.format(map1.get("201117"));
				String remark = AmountFormatter.format(map1.get("201118"));
				String remark2 = AmountFormatter.format(map1.get("201119"));
				String statusText = AmountFormatter.format(map1.get("201120"));
				String level = AmountFormatter.format(map1.get("201121"));
				String createTime = AmountFormatter.format(map1.get("201122"));
				AmountFormatter.format(map1.get("201123"));
				// Defaults for the row-1 values, so a single-row reply leaves them as empty
				// strings rather than null.
				String subAccount1 = "";
				String subAccount2 = "";
				String subAccount3 = "";
				String subAccount4 = "";
				String subAccount5 = "";
				String cashAccount = "";
				// Row 1 is optional and is only read when the reply has at least two rows.
				if(result.getRows().size()>1){
					HashMap<String,String> map2 = result.getRows().get(1);
					subAccount1 = AmountFormatter.format(map2.get("301101"));
					subAccount2 = AmountFormatter.format(map2.get("301102"));
					subAccount3 = AmountFormatter.format(map2.get("301103"));
					subAccount4 = AmountFormatter.format(map2.get("301104"));
					subAccount5 = AmountFormatter.format(map2.get("301105"));
					cashAccount = AmountFormatter.format(map2.get("301110"));
				}
				// Values go into the AccountInfo in key order: 201101 goes to setUserId, 201102 to
				// setRealName, and so on through 201122 to setCost.
				AccountInfo account = new AccountInfo();
				account.setUserId(customerName);
				account.setRealName(customerType);
				account.setMobile(certType);
				account.setIdNumber(certNo);
				account.setPayPassFlag(mobile);
				account.setEmail(email);
				account.setTotalScore(address);
				account.setUsedScore(postCode);
				account.setRegisterTime(bankName);
				account.setCustNo(bankAccount);
				account.setQq(accountStatus);
				account.setAccountType(accountType);
				account.setAlipay(openDate);
				account.setBankAccountCount(creditLimit);
				account.setInclusiveAccountFlowLevel(availableBalance);
				account.setInclusiveAccountScoreLevel(frozenBalance);
				account.setAccountNo(currency);
				account.setAccountName(remark);
				account.setSecurityLevel(remark2);
				account.setInitialPasswordFlags(statusText);
				account.setBonus(level);
				account.setCost(createTime);
				// cashAccount comes from row 1, so the real-name state stays empty when only one row came
				// back.
				account.setRealNameState(cashAccount);

				Logger.error(LoginVerifyDialog.TAG, "***201117===="+currency);
				Logger.error(LoginVerifyDialog.TAG, "***201118===="+remark);
				Logger.error(LoginVerifyDialog.TAG, "***201119===="+remark2);
				Logger.error(LoginVerifyDialog.TAG, "***201120===="+statusText);
				Logger.error(LoginVerifyDialog.TAG, "***201122===="+createTime);
				Logger.error(LoginVerifyDialog.TAG, "***201123===="+cashAccount);

				// The five row-1 values are only set when row 1 exists, so a one-row reply leaves
				// these AccountInfo fields at whatever AccountInfo starts with.
				if(result.getRows().size()>1){
					account.setTotalProperty(subAccount1);
					account.setFlowCountInner(subAccount2);
					account.setFlowCountOut(subAccount3);
					account.setConversionCount(subAccount4);
					account.setConversionVolume(subAccount5);
				}

				// This must run before setMobile below overwrites the stored mobile. For example,
				// a stored "A" and a new userId "B" mark both the account and the user as changed
				// and clear the lock pattern; a matching number skips all three steps.
				if(!owner.userSession.getMobile().equals(userId)){
					Logger.error(LoginVerifyDialog.TAG, "==================================");
					owner.userSession.setAccountChanged(true);
					owner.userSession.setUserChangedState(true);
					MyApplication.getInstance().getLockPatternManager().clearLockPattern();
				}

				// The session is filled and the login state set to 1 before onLoginSuccess runs,
				// so the dialog's success handling sees the new values.
				owner.userSession.setAccountInfo(account);
				owner.userSession.setMobile(userId);
				owner.userSession.setPassword(userType);
				owner.userSession.setUserId(customerName);
				owner.userSession.setAccountNo(currency);
				owner.userSession.setSessionId(sessionKey);
				owner.userSession.setCustNo(bankAccount);
				owner.userSession.setLoginState(1);

				owner.onLoginSuccess();

				// 清除session中的支付密码设置标示
				owner.userSession.setPayPassSet(false);
			}else{
				// Reached when the code is "0" but no rows came back.
				owner.hideProgress();

				owner.showError("服务器未返回数据.");
			}
		}
	}
}
