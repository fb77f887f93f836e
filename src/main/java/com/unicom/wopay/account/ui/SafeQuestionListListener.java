/*
 * Rebuilds the activity's question list from the server reply and opens the add-question screen
 * preloaded with one question. Rows become SecurityQuestion objects, are sorted with
 * QuestionLevelComparator, and the last one after sorting is passed on.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeQuestionListListener implements com.android.volley.Response.Listener {
	final NewSafeAccountActivity activity;

	SafeQuestionListListener(NewSafeAccountActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		
		//解析系统响应结果
		ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
		if(responseResult == null) {
			activity.showToast("服务器无响应.");
			return;
		} else {
			if(!TextUtils.isEmpty(responseResult.getResultCode()) 
					&& responseResult.getResultCode().equals("0")) {
				// The list is cleared on each successful reply, so repeated responses replace the
				// questions rather than add duplicates.
				if(activity.accounts.size() > 0) {
					activity.accounts.clear();
				}
				
				for (HashMap<String, String> row : responseResult.getRows()) {
					SecurityQuestion account = new SecurityQuestion();
					account.setQuestionNo(row.get("201101"));
					account.setQuestionContent(row.get("201102"));
					
					activity.accounts.add(account);
				}
				
				if (activity.accounts.size() > 0) {
					// Sorting is ascending, so the last element holds the highest parsed question
					// number. For numbers parsing to 1, 3 and 2, the order becomes 1, 2, 3, and
					// question 3 is the one passed on.
					Collections.sort(activity.accounts, new QuestionLevelComparator(this));
					Intent intent = new Intent(activity, AddSecurityQuestionActivity.class);
					// The number and content both come from the same last element, so the two
					// extras always describe one question.
					intent.putExtra("question_no", activity.accounts.get(activity.accounts.size() - 1).getQuestionNo());
					intent.putExtra("question_content", activity.accounts.get(activity.accounts.size() - 1).getQuestionContent());
					activity.startActivity(intent);
				} else {
					activity.showToast("无密保问题列表");
				}
			} else {
				String reason = "";
				if(!TextUtils.isEmpty(responseResult.getReason())) {
					reason = responseResult.getReason();
				} else {
					reason = "系统错误";
				}
				activity.showToast(reason);
			}
		}
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
}
