/*
 * Handles the code-request response for CouponSensitizeActivity after hiding loading. A null parse
 * shows a no-response error, and result code "0" marks counting and posts resendRunnable to the
 * activity's handler. Any other code shows the server reason or a fixed system-error text.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class CouponSensitizeListener implements com.android.volley.Response.Listener {
	final CouponSensitizeActivity activity;

	CouponSensitizeListener(CouponSensitizeActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		ResponseResult results = XmlResponseParser.parseFullResults(parser);
		if (results == null) {
			activity.showError("服务器无响应.");
		} else {
			if (!TextUtils.isEmpty(results.getResultCode())
					&& (results.getResultCode().equals("0"))) {
				activity.counting = true;
				// Posting queues the runnable on the handler rather than running it inside this
				// callback.
				activity.handler.post(activity.resendRunnable);
			} else {
				String result = "";
				if (!TextUtils.isEmpty(results.getReason())) {
					result = results.getReason();
				} else {
					result = "系统错误";
				}
				activity.showError(result);
			}
		}
	}

	@Override
	public void onResponse(Object xml) {
		XmlPullParser parser = (XmlPullParser) xml;
		handleResponse(parser);
	}
}
