/*
 * Handles the reply to adding a security question. A missing result or a failure code shows an
 * error on the screen. On success with reason "ok" it toasts, hands the chosen number and the
 * button text to the caller as a SecurityQuestion extra with RESULT_OK, and closes. When no caller
 * is waiting for a result, it first opens the modification screen.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.app.Activity;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class AddSecurityQuestionAddListener implements com.android.volley.Response.Listener {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionAddListener(AddSecurityQuestionActivity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
	this.activity.hideLoading();
	ResponseResult result = XmlResponseParser.parseFullResults(parser);
	if (result == null) {
		this.activity.showError("服务器无响应.");
		return;
	}

	if ((TextUtils.isEmpty(result.getResultCode()))
			|| (!result.getResultCode().equals("0"))) {
		String error = "系统错误";
		if (!TextUtils.isEmpty(result.getReason())) {
			error = result.getReason();
		}
		this.activity.showError(error);
		return;
	}

	// Only the exact reason "ok" completes the flow; any other reason with code "0" leaves the
	// screen open with only the loading indicator hidden.
	if (result.getReason().equals("ok")) {
		this.activity.showToast("密保问题添加成功");
		Logger.error(AddSecurityQuestionActivity.TAG,
				">>>>>>>>>>>>>>>goback");
		Intent aIntent = this.activity.getIntent();
		SecurityQuestion aSecurityQuestion = new SecurityQuestion();
		aSecurityQuestion
				.setQuestionNo(this.activity.selectedQuestionNo);
		// The content is the button's current text, which the list reply or a question-choice
		// broadcast sets.
		aSecurityQuestion.setQuestionContent(this.activity.questionButton
				.getText().toString());
		aIntent.putExtra("question", aSecurityQuestion);
		this.activity.setResult(Activity.RESULT_OK, aIntent);

		// Opened for a result the caller's list reloads; otherwise this opens the modify screen.
		Intent intent = new Intent(this.activity,
				ModifySecurityQuestionActivity.class);
		if (this.activity.getCallingActivity() == null)
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
