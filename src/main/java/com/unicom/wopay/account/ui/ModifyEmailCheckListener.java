/*
 * Handles the server's XML reply to the security-email check step and decides whether the user may
 * go on to set a new email. On success it moves to the email screen; on failure it shows a reason
 * in the activity's tip area.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 校验密保邮箱下一步回调
 */
class ModifyEmailCheckListener implements com.android.volley.Response.Listener {
	final ModifyEmail1Activity activity;

	ModifyEmailCheckListener(ModifyEmail1Activity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();

		// 解析系统响应结果
		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(parser);
		// A null parse result means the reply could not be read, so a fixed error text is shown
		// and nothing else happens.
		if (responseResult == null) {
			activity.setSerialTip("系统错误.");
			return;
		} else {
			// Only a result code of exactly "0" counts as success. The email screen gets
			// "ismodify" set to true, and this step is finished so Back does not return to it.
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				// 跳转到密保邮箱页面
				Intent intent = new Intent(activity, AddSecurityEmailActivity.class);
				intent.putExtra("ismodify", true);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// The server's reason is preferred. An empty or missing reason falls back to a
				// generic error text, so the tip is never blank.
				String reason = "";
				if (!TextUtils.isEmpty(responseResult.getReason())) {
					reason = responseResult.getReason();
				} else {
					reason = "系统错误";
				}
				activity.setSerialTip(reason);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

}
