/*
 * Loads the user's current security questions into the modify screen and sets the add button and
 * first-run flow to match. The parsed questions replace pendingQuestions. The button is shown or
 * hidden by count, an empty list goes straight to the add screen, and the view is refreshed in
 * every success case.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取密保问题回调
 */
class SecurityQuestionsResponseListener implements com.android.volley.Response.Listener {
	final ModifySecurityQuestionActivity activity;

	SecurityQuestionsResponseListener(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();

		// 解析系统响应结果
		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(parser);
		if (responseResult == null) {
			activity.showToast("服务器无响应.");
			return;
		} else {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				// A new list is created on each reply, so any list passed earlier to the add
				// screen is no longer this field's value.
				activity.pendingQuestions = new ArrayList<SecurityQuestion>();

				for (HashMap<String, String> row : responseResult.getRows()) {
					SecurityQuestion question = new SecurityQuestion();
					question.setQuestionNo(row.get("201101"));
					question.setQuestionContent(row.get("201102"));
					Logger.debug("ques", "add ques " + row.get("201102"));
					activity.pendingQuestions.add(question);
				}

				// Three or more questions hide the add button. For example, 2 questions keep it
				// visible and 3 hide it.
				if (activity.pendingQuestions.size() >= 3) {
					activity.addQuestionBtn.setVisibility(View.GONE);
				} else {
					activity.addQuestionBtn.setVisibility(View.VISIBLE);
				}

				// With no questions set, the add screen opens at once with the empty list, using
				// the same request code 0 as the add button.
				if (activity.pendingQuestions.size() == 0) {
					Intent intent = new Intent(this.activity,
							AddSecurityQuestionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", activity.pendingQuestions);
					intent.putExtras(bundle);
					this.activity.startActivityForResult(intent, 0);
				}
				// refreshView still runs after the add screen has been started, so the modify
				// screen stays up to date underneath it.
				activity.refreshView();
			} else {
				String reason = "";
				if (!TextUtils.isEmpty(responseResult.getReason())) {
					reason = responseResult.getReason();
				} else {
					reason = "系统错误";
				}

				activity.showToast(reason);
				return;
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

}
