/*
 * Handles the XML reply to a security-question lookup started from the login dialog. A parse
 * failure or a failure code shows an error through the owner, and "-2100" shows the not-logged-in
 * tip for owner.mobile. A reply with rows hands off to the login-password recovery screen. Fields
 * in the first row are read with empty-string defaults for missing keys.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.account.ui.SafeFindLoginPassActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;

/**
 * Saves the user id and mobile, then opens SafeFindLoginPassActivity and closes this
 * dialog.
 */
class SecurityQuestionResponseListener implements Listener {
	final LoginVerifyDialog owner;
	SecurityQuestionResponseListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(Object response) {
		parseSecurityResponse((XmlPullParser) response);
	}

	public void parseSecurityResponse(XmlPullParser parser){
		owner.hideProgress();

		ResponseResult result = XmlResponseParser.parseFullResults(parser);

		if(result==null){

			owner.showError("系统错误.");

		}else if(result.getResultCode().equals("-2100")){
			owner.hideProgress();

			owner.showNotLoggedInTip(owner.mobile);
			return;
		}else if(TextUtils.isEmpty(result.getResultCode())||!result.getResultCode().equals("0")){

			String reason = (!TextUtils.isEmpty(result.getReason()))
					?result.getReason():"系统错误";

					owner.showError(reason);

		}else{//服务器返回正常

			if(result.getRows()!=null&&result.getRows().size()>0){

				HashMap<String,String> map = result.getRows().get(0);
				//解析数据
				String accountNo = map.containsKey("201101")
						?map.get("201101"):"";
						String securityQuestion = map.containsKey("201102")
								?map.get("201102"):"";
								String securityAnswer = map.containsKey("201104")
										?map.get("201104"):"";

										//存储部分数据
										owner.userSession.setUserId(accountNo);
										owner.userSession.setMobile(owner.mobile);
										// owner.sessionId and owner.smsCode are only replaced when
										// both values are non-empty, and MyApplication.orderNo is
										// set only in that case too. Otherwise both fields keep
										// their earlier values, and smsCode is still sent as
										// security_question_no below.
										if(TextUtils.isEmpty(securityQuestion)||TextUtils.isEmpty(securityAnswer)){

										}else{
											owner.sessionId = securityQuestion;
											owner.smsCode = securityAnswer;
											MyApplication.orderNo = LoginVerifyDialog.class.getName();
										}


										//打开验证安全认证页面
										Intent intent = new Intent(owner.context,SafeFindLoginPassActivity.class);
										intent.putExtra("mobile", owner.userSession.getMobile());
										intent.putExtra("type", "login");
										intent.putExtra("security_question_no", owner.smsCode);
										// With FLAG_ACTIVITY_CLEAR_TOP, an existing
										// SafeFindLoginPassActivity in the task has the activities
										// above it cleared and receives the intent.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										owner
										.context.startActivity(intent);

										// The dialog is dismissed only on this path; every error
										// path leaves it open.
										owner.dismiss();
			}else{//数据为空
				// Used when the code is "0" but no rows came back and the server gave no reason.
				String reason = "系统未返回数据";

				if (!TextUtils.isEmpty(result.getReason())) {
					reason = result.getReason();
				}

				owner.showError(reason);
			}
		}
	}
}
