/*
 * Handles the reply to requesting a verification code on the first secret-update screen. A missing
 * result, a code other than "0", or no rows shows an error in the second error area. Otherwise the
 * first row's "201101" value becomes verifyToken and the activity's runnable is posted to its
 * handler.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeUpdatePass1QuestionListener implements com.android.volley.Response.Listener {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1QuestionListener(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.dismissLoadingDialog();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showSecondError("服务器无响应.");
		return;
	}

	if ((TextUtils.isEmpty(result.getResultCode()))
			|| (!result.getResultCode().equals("0"))) {
		String error = "系统错误";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		this.activity.showSecondError(error);
		return;
	}

	// With code "0" but no rows, a server reason still takes precedence over the no-data text.
	if ((result.getRows() == null) || (result.getRows().size() <= 0)) {
		String error = "系统未返回数据";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		this.activity.showSecondError(error);
		return;
	}

	HashMap<String, String> dataMap = (HashMap) result.getRows().get(0);
	String verifyToken = "";
	if (dataMap.containsKey("201101")) {
		verifyToken = dataMap.get("201101");
	}

	// An empty or absent token counts as a failure, so the runnable is posted only when a token
	// arrived.
	if (!TextUtils.isEmpty(verifyToken)) {
		this.activity.verifyToken = verifyToken;
		this.activity.handler.post(this.activity.runnable);
	} else {
		this.activity.showSecondError("验证码获取失败.");
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
