/*
 * Handles the reply to the new-password submission on the second recovery screen. Result code "0"
 * opens the success dialog. Any other code shows the server reason, or a generic system-error text
 * when none is given. An unparsed reply shows a system-error message as well.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPass2ResponseListener implements
		Listener {
	final SafeFindLoginPass2Activity activity;

	SafeFindLoginPass2ResponseListener(SafeFindLoginPass2Activity safeFindLoginPass2Activity) {
		activity = safeFindLoginPass2Activity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

				
				activity.showSuccessDialog();
				

			} else {
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}else{
					errMessage="系统错误";
				}
				activity.showError(errMessage);
			}
		} else {
			activity.showError("系统错误.");
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
