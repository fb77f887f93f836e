/*
 * Handles the reply to the request that leads to the second recovery step. Result code "0" moves
 * on through navigateToPass2. Any other code shows the server reason, or a generic system-error
 * text when none is given. An unparsed reply shows a no-response error. No row data is read.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPass1ResponseListener implements
		Listener {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1ResponseListener(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			if(!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")){
				activity.navigateToPass2();
			}else{
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}else{
					errMessage="系统错误";
				}
				activity.showError(errMessage);
			}
		} else {
			activity.showError("服务器无响应.");
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
