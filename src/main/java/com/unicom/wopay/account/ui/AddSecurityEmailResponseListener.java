/*
 * Handles the server reply that comes before saving a security email. It parses the XML result and
 * reports any failure under the email field. On success it takes a key from the first row, gives
 * it to the password input, reads the email value back from that input and starts the save. Every
 * failure returns early, so saveEmail runs only after a result code of "0" with at least one row.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AddSecurityEmailResponseListener implements com.android.volley.Response.Listener {
final AddSecurityEmailActivity activity;

AddSecurityEmailResponseListener(AddSecurityEmailActivity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.hideLoading();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity
				.showToast(this.activity
						.getString(R.string.wopay_comm_server_not_responding));
		return;
	}

	// Any result code other than "0" counts as a failure, and the server's reason text, when
	// present, replaces the generic message.
	if (!result.getResultCode().equals("0")) {
		String error = this.activity
				.getString(R.string.wopay_comm_server_request_error);
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		// Both tips are cleared first, so only the email tip shows the error.
		this.activity.hideError(this.activity.emailErrorTip);
		this.activity.hideError(this.activity.codeErrorTip);
		this.activity.showError(this.activity.emailErrorTip, error);
		return;
	}

	if ((result.getRows() == null) || (result.getRows().size() == 0)) {
		this.activity.showToast(this.activity
				.getString(R.string.wopay_comm_server_not_data));
		String error = this.activity
				.getString(R.string.wopay_comm_server_not_data);
		this.activity.hideError(this.activity.emailErrorTip);
		this.activity.hideError(this.activity.codeErrorTip);
		this.activity.showError(this.activity.emailErrorTip, error);
		return;
	}

	HashMap<String, String> dataMap = (HashMap) result.getRows().get(0);
	String cipherKey = "";
	if (dataMap.containsKey("201101")) {
		cipherKey = dataMap.get("201101");
	}

	// The key is set before emailAddress is read from getOutput4, and saveEmail runs last, once
	// emailAddress is filled in.
	this.activity.passwordEdit.setCipherKey(cipherKey);
	this.activity.emailAddress = this.activity.passwordEdit
			.getOutput4();

	this.activity.saveEmail();
}

public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
