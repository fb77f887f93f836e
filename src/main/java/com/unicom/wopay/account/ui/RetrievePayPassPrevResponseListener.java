/*
 * Turns the pay-password retrieval XML reply into a handler message for the activity. It sends
 * message 1 when the call succeeded and the first row is non-empty, and message 0 for every other
 * parsed outcome. The activity's handler decides what each code means.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RetrievePayPassPrevResponseListener implements
		Listener {
	final RetrievePayPassPrevActivity activity;

	RetrievePayPassPrevResponseListener(
			RetrievePayPassPrevActivity retrievePayPassPrevActivity) {
		activity = retrievePayPassPrevActivity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			// Success requires the result code to be exactly "0"; an empty or missing code falls
			// through to message 0.
			if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

				if (result.getRows() != null && result.getRows().size() > 0) {
					HashMap<String, String> data = result.getRows().get(0);
					if (data.size() > 0) {
						activity.handler.sendEmptyMessage(1);
					}else {
						activity.handler.sendEmptyMessage(0);
					}
				} else {
					String errMessage="";
					if(!TextUtils.isEmpty(result.getReason())){
						errMessage=result.getReason();
					}
					activity.handler.sendEmptyMessage(0);
				}

			} else {
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}
				activity.handler.sendEmptyMessage(0);
			}
		} else {
			// When parsing yields null, no handler message is sent, and showToast is called with
			// an empty string.
			activity.showToast("");
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
