/*
 * Handles the parsed XML reply to the gesture-password screen's request. A result code of "0" or
 * "1" with at least one row passes the first row's value under key 201101 to the activity's
 * uploadGesture, leaving the progress shown. Every other outcome hides the progress and shows a
 * toast.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class LoginResponseListener implements Listener {

	final GesturePassCreateActivity activity;

	LoginResponseListener(GesturePassCreateActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser response) {
		ResponseResult result = XmlResponseParser.parseFullResults(response);
		// A null result means the reply could not be parsed, so the generic server-error text is
		// shown.
		if (result == null) {
			activity.dismissProgress();
			activity.showToast("服务器异常");
			return;
		}
		if ("0".equals(result.getResultCode())
				|| "1".equals(result.getResultCode())) {// 返回成功
			if (result.getRows() != null && result.getRows().size() > 0) {
				HashMap<String, String> map = result.getRows().get(0);

				String gesture = map.get("201101");

				activity.uploadGesture(gesture);
			} else {
				activity.dismissProgress();
				activity.showToast("服务器未返回数据.");
			}
		} else {
			activity.dismissProgress();

			String message;
			// The server's reason is shown only when it is non-empty; null or "" fall back to the
			// generic server-error text.
			if (!TextUtils.isEmpty(result.getReason()))
				message = result.getReason();
			else {
				message = "服务器异常";
			}

			activity.showToast(message);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}
}
