/*
 * Handles the server reply to a switch-setting update, keeping the type ("100" or "200") and the
 * target state the request carried. On result code "0" the matching flag in the account helper is
 * stored, and any other type is ignored. On failure or a null parse it toasts the server reason,
 * or a generic system-error text when no reason is given.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeAccountUpdateResponseListener implements Listener {
	final SafeAccountActivity activity;
	final String type;
	final boolean enabled;

	SafeAccountUpdateResponseListener(SafeAccountActivity safeAccountActivity, String type, boolean enabled) {
		activity = safeAccountActivity;
		this.type = type;
		this.enabled = enabled;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		if (result != null && result.getResultCode().equals("0")) {
			if(type.equals("100")){
				activity.accountHelper.setType100Enabled(enabled);
			}else if(type.equals("200")){
				activity.accountHelper.setType200Enabled(enabled);
			}
		} else {

			String errMessage = result == null || TextUtils.isEmpty(result
					.getReason()) ? "系统错误" : result.getReason();
			activity.showToast(errMessage);
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
