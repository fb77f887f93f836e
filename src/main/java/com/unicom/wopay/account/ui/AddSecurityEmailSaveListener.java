/*
 * Handles the server reply to saving the security email. On result code "0" it writes the trimmed
 * email field into the stored account info, toasts an added or modified message depending on the
 * ismodify extra, and leaves the screen. Otherwise it shows the server reason, or a generic text,
 * under the email field.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class AddSecurityEmailSaveListener implements com.android.volley.Response.Listener {
final AddSecurityEmailActivity activity;

AddSecurityEmailSaveListener(AddSecurityEmailActivity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.hideLoading();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showToast("系统错误.");
		return;
	}

	// Success needs a non-empty code equal to "0", so a null or empty code goes to the error
	// branch.
	if ((!TextUtils.isEmpty(result.getResultCode()))
			&& (result.getResultCode().equals("0"))) {
		// The account is read, changed and written back, so the preferences hold the new email.
		AccountInfo account = this.activity.prefs.getAccountInfo();
		account.setEmail(this.activity.emailEdit.getText().toString()
				.trim());

		Logger.error("email", "write bean "
				+ this.activity.emailEdit.getText().toString().trim());

		this.activity.prefs.setAccountInfo(account);

		boolean ismodify = this.activity.getIntent().getBooleanExtra(
				"ismodify", false);
		if (ismodify)
			this.activity.showToast("密保邮箱修改成功.");
		else {
			this.activity.showToast("密保邮箱添加成功.");
		}

		this.activity.goBack();
	} else {
		String error = "系统错误";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}

		this.activity.hideError(this.activity.emailErrorTip);
		this.activity.hideError(this.activity.codeErrorTip);
		this.activity.showError(this.activity.emailErrorTip, error);
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
