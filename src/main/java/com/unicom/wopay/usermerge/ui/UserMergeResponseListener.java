/*
 * Handles the XML reply of the user-merge request made from UlistPassDialog. It hides loading and
 * shows an error tip when the reply is missing or failed. On success it saves the name, the
 * real-name state and the space-free ID number into AccountInfo and dismisses the dialog. It then
 * routes on: to BankCardJoinActivity when the application's pending tag is "cx20", to the
 * authorization query when the user is already real-named, and otherwise to
 * IdentificationActivity.
 */
package com.unicom.wopay.usermerge.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.BankCardJoinActivity;
import com.unicom.wopay.me.ui.IdentificationActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class UserMergeResponseListener implements Listener {

	final UlistPassDialog host;

	UserMergeResponseListener(UlistPassDialog host) {
		this.host = host;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	public void handleResponse(XmlPullParser parser) {
		((UlistActivity) host.context).hideLoading();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
		if (responseResult == null) {
			// An unparseable reply is reported as the server not responding.
			host.setErrorTip(host.context.getString(R.string.wopay_comm_server_not_responding));
			return;
		}
		if (!responseResult.getResultCode().equals("0")) {// 失败
			// The generic request-error text is used only when the server gives no reason.
			String errmsg = host.context.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(responseResult.getReason())) {
				errmsg = responseResult.getReason();
			}
			host.setErrorTip(errmsg);
		} else {// 成功
			AccountInfo user = host.prefs.getAccountInfo();
			user.setRealName(host.username);
			user.setRealNameState(host.realNameState);// 把实名标识存进去
			// Spaces are removed from the ID number before it is stored locally.
			user.setIdNumber(host.userId.replace(" ", "")); // 存储用户的身份证号码到本地
			host.prefs.setAccountInfo(user);
			host.dismiss();
			Logger.error("sms", "dialog read sms===" + MyApplication.getInstance().getPendingTag());
			if(MyApplication.getInstance().getPendingTag().equals("cx20")){
				// The tag is cleared before navigating, so this route is taken only once per tag
				// being set.
				MyApplication.getInstance().setPendingTag("");
				Intent activityIntent = new Intent(host.context,
						BankCardJoinActivity.class);
				activityIntent.putExtra("sms", "sms");
				host.context.startActivity(activityIntent);
				((UlistActivity) host.context).finish();
			}else{
				// For real-name state "1" the dialog is already dismissed and the activity stays
				// open while queryAuthorization runs.
				if (host.realNameState.equals("1")) {
					host.queryAuthorization();// 已实名
					return;
				}
				// 未实名到实名认证点
				Intent activityIntent = new Intent(host.context, IdentificationActivity.class);
				activityIntent.putExtra("realname", host.username);
				// The ID is passed exactly as entered, spaces included, unlike the stored copy.
				activityIntent.putExtra("realid", host.userId);
				host.context.startActivity(activityIntent);
				((UlistActivity) host.context).finish();
			}
		}
	}
}
