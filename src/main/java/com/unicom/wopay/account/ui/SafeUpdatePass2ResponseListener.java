/*
 * Handles the reply to the second secret-update step. A result code of "0" toasts success, sends
 * the security-pass success broadcast and finishes the screen. Anything else, including a null
 * result, shows an error through showError, using the server reason when there is one.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeUpdatePass2ResponseListener implements com.android.volley.Response.Listener {
final SafeUpdateSecretPass2Activity activity;

SafeUpdatePass2ResponseListener(SafeUpdateSecretPass2Activity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.dismissLoadingDialog();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showError(
				"服务器无响应.");
		return;
	}

	if ((!TextUtils.isEmpty(result.getResultCode()))
			&& (result.getResultCode().equals("0"))) {
		this.activity.showToast("密保问题修改成功.");
		// The broadcast is sent with this activity as its context, before finish closes the
		// screen.
		BroadcastSender.sendSecurityPassSuccessBroadcast(this.activity);
		this.activity.finish();
	} else {
		String error = "系统错误";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		this.activity.showError(
				error);
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
