/*
 * Handles the XML reply that starts pay-password retrieval from BankCardJoinActivity. On code 0
 * with at least one row, it saves the first row's 201101 value as the security code and opens
 * RetrievePayPassPrevActivity with a question number. Otherwise it toasts the server reason or a
 * fixed fallback text.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.account.ui.RetrievePayPassPrevActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardRetrieveListener implements com.android.volley.Response.Listener {

	/**
	 * These fields keep the last question text and number across replies. They change only when a
	 * reply carries both values non-empty.
	 */
	private String securityQuestionText;
	private String securityQuestionNo;

	final BankCardJoinActivity activity;

	BankCardRetrieveListener(BankCardJoinActivity activity) {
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

		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(xmlPullParser);

		if (responseResult == null) {
			activity.showToast("系统错误.");
		} else if (!TextUtils.isEmpty(responseResult.getResultCode())
				&& responseResult.getResultCode().equals("0")) {
			if (responseResult.getRows() != null
					&& responseResult.getRows().size() > 0) {
				HashMap<String, String> hashMap = responseResult.getRows().get(
						0);

				String securityCode = hashMap.containsKey("201101") ? hashMap
						.get("201101") : "";

				String securityQuestion = hashMap.containsKey("201102")
						? hashMap.get("201102")
						: "";
				// This local shadows the field of the same name; it is copied into the field only
				// when the question text is also non-empty.
				String securityQuestionNo = hashMap
						.containsKey("201104")
						? hashMap.get("201104")
						: "";

				// The security code is saved even when it is an empty string, before any check on
				// the question values.
				activity.prefs.saveSecurityCode(securityCode);

				if (!TextUtils.isEmpty(securityQuestion)
						&& !TextUtils.isEmpty(securityQuestionNo)) {
					securityQuestionText = securityQuestion;
					this.securityQuestionNo = securityQuestionNo;
				}

				Intent intent = new Intent(activity,
						RetrievePayPassPrevActivity.class);
				// The extra reads the field, not the local. A reply with an empty question number
				// therefore sends the number kept from an earlier reply, or null if there was
				// none.
				intent.putExtra("security_question_no", this.securityQuestionNo);

				activity.startActivity(intent);
			} else {
				String msgStr = !TextUtils.isEmpty(responseResult.getReason()) ? responseResult.getReason() : "系统未返回数据";
				activity.showToast(msgStr);
			}
		} else {
			// Reached only with a non-null result whose code is empty or not "0".
			String msgStr = !TextUtils.isEmpty(responseResult.getReason()) ? responseResult.getReason() : "系统错误";
			activity.showToast(msgStr);
		}
	}

}
