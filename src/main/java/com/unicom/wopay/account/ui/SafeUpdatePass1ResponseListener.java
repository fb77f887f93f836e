/*
 * Handles the reply to the first secret-update step. After closing the loading dialog, it moves on
 * to the second step through openPass2 when the result code is "0". Otherwise it shows the server
 * reason, or a generic text, in the second error area.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeUpdatePass1ResponseListener implements com.android.volley.Response.Listener {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1ResponseListener(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.dismissLoadingDialog();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showSecondError("系统错误.");
		return;
	}

	// A null or empty code fails here, the same as any code other than "0".
	if ((!TextUtils.isEmpty(result.getResultCode()))
			&& (result.getResultCode().equals("0"))) {
		this.activity.openPass2();
	} else {
		String error = "系统错误";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		this.activity.showSecondError(error);
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
