/*
 * Handles an XML reply in BankCardJoinActivity. When the result code is 0 and rows exist, it
 * stores the first row's 201102, 201103 and 201104 values into unusedStr2, sessionNo and
 * extraInfo, then posts delayTask on the activity's handler. Otherwise it shows a not-responding
 * toast, an error tip or a no-data toast.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinDetailListener implements com.android.volley.Response.Listener {

	final BankCardJoinActivity activity;

	BankCardJoinDetailListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	/**
	 * 解析服务器返回XML数据
	 */
	public void handleResponse(XmlPullParser xmlPullParser) {
		activity.dismissProgress();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);
		if (responseResult == null) {
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if (!responseResult.getResultCode().equals("0")) {
			String errorCode = activity.getString(R.string.wopay_comm_server_request_error);
			String errorMsg = !TextUtils.isEmpty(responseResult.getReason()) ? responseResult.getReason() : errorCode;
			activity.showErrorTip(errorMsg);
		} else {
			if (responseResult.getRows() == null || responseResult.getRows().size() == 0) {
				activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
			} else {
				HashMap<String, String> hashMap = responseResult.getRows().get(0);
				// Each lookup falls back to an empty string when the key is missing from the row.
				String value201102 = hashMap.containsKey("201102") ? hashMap.get("201102") : "";
				activity.unusedStr2 = value201102;
				activity.sessionNo = hashMap.containsKey("201103") ? hashMap.get("201103") : "";
				activity.extraInfo = hashMap.containsKey("201104") ? hashMap.get("201104") : "";
				// Posting comes after the assignments, so the task reads the freshly stored
				// values.
				activity.handler.post(activity.delayTask);
			}
		}
	}

}
