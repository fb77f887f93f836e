/*
 * Handles the reply that comes before saving a security question. It parses the result and shows
 * any failure through showError. On code "0" with at least one row, it takes the first row's
 * "201101" value, passes it to the password input as the cipher key, stores getOutput4 in
 * sessionToken and calls saveSecurityQuestion.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AddSecurityQuestionCipherListener implements com.android.volley.Response.Listener {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionCipherListener(AddSecurityQuestionActivity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.hideLoading();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showError(this.activity
				.getString(R.string.wopay_comm_server_not_responding));
		return;
	}

	if (!result.getResultCode().equals("0")) {
		// The error text is kept in questionContent as well as shown, so that field holds the last
		// failure message.
		this.activity.questionContent = this.activity
				.getString(R.string.wopay_comm_server_request_error);
		if (!TextUtils.isEmpty(result.getReason())) {
			this.activity.questionContent = result.getReason();
		}
		this.activity.showError(this.activity.questionContent);
		return;
	}

	if ((result.getRows() == null) || (result.getRows().size() == 0)) {
		this.activity.showToast(this.activity
				.getString(R.string.wopay_comm_server_not_data));
		this.activity.questionContent = this.activity
				.getString(R.string.wopay_comm_server_not_data);
		this.activity.showError(this.activity.questionContent);
		return;
	}

	HashMap<String, String> dataMap = (HashMap) result.getRows().get(0);

	// A row without the "201101" entry leaves the key empty, and the save still goes ahead.
	String cipherKey = "";
	if (dataMap.containsKey("201101")) {
		cipherKey = dataMap.get("201101");
	}

	this.activity.passwordEdit.setCipherKey(cipherKey);
	this.activity.sessionToken = this.activity.passwordEdit
			.getOutput4();

	this.activity.saveSecurityQuestion();
}

public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
