/*
 * Fills the add-security-question screen from the server's question list. After checking the
 * result code, it builds one SecurityQuestion per row and removes entries whose content matches a
 * question already added. It then preselects the last remaining entry by putting its text on the
 * question button and its number in selectedQuestionNo. An empty list toasts a notice instead.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AddSecurityQuestionListListener implements com.android.volley.Response.Listener {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionListListener(AddSecurityQuestionActivity activity) {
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

	this.activity.questionList = new ArrayList();
	if (this.activity.questionList.size() > 0) {
		this.activity.questionList.clear();
	}
	// Each row maps key "201101" to the question number and "201102" to its content; a missing key
	// gives null.
	for (HashMap<String, String> dataMap : result.getRows()) {
		SecurityQuestion questionData = new SecurityQuestion();
		questionData.setQuestionNo(dataMap.get("201101"));
		questionData.setQuestionContent(dataMap.get("201102"));
		Logger.error("question", "question no is === "
				+ questionData.getQuestionNo());
		Logger.error("question", "question cont is === "
				+ questionData.getQuestionContent());

		this.activity.questionList.add(questionData);
	}

	if (this.activity.questionList.size() > 0) {
		Logger.error(AddSecurityQuestionActivity.TAG,
				">>>>>>>>>>>>>>>sort question begin");
		// drop questions the user has already set up
		if (this.activity.addedQuestions != null) {
			// For each added question, the inner loop removes at most one list entry with equal
			// content and then moves on to the next added question, so further duplicates after
			// the first match stay in the list.
			for (int i = 0; i < this.activity.addedQuestions.size(); i++)
				for (int j = 0; j < this.activity.questionList
						.size(); j++) {
					if ((this.activity.addedQuestions.get(i))
							.getQuestionContent().equals(
									(this.activity.questionList
											.get(j))
											.getQuestionContent())) {
						this.activity.questionList.remove(j);
						break;
					}
				}
		}
		Logger.error(AddSecurityQuestionActivity.TAG,
				">>>>>>>>>>>>>>>sort question end");
		// The last entry is chosen. For example, if entries A, B and C are left after filtering,
		// the button shows "密保问题:" followed by C's content, and selectedQuestionNo becomes C's
		// number.
		this.activity.questionButton.setText("密保问题:"
				+ this.activity.questionList.get(this.activity.questionList
						.size() - 1).getQuestionContent());
		this.activity.selectedQuestionNo = this.activity.questionList
				.get(this.activity.questionList.size() - 1).getQuestionNo();
	} else {
		this.activity.showToast("无密保问题列表");
	}
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
