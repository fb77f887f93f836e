/*
 * Sets up the modify-question list after the server returns the user's security info, then starts
 * loading the first page. The value under key 201107 in the first row becomes both the activity's
 * userSecurityLevel and the adapter's points filter. From then on, refresh, load-more and item
 * clicks all work through this listener's activity reference.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取密保问题回调
 */
class SecurityQuestionListListener implements com.android.volley.Response.Listener {
	final ModifySecurityQuestionActivity activity;

	SecurityQuestionListListener(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();

		// 解析系统响应结果
		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(parser);
		if (responseResult == null) {
			activity.showToast("系统错误.");
			return;
		} else {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				if (responseResult.getRows() == null
						|| responseResult.getRows().size() <= 0) {
					String reason = "";
					if (!TextUtils.isEmpty(responseResult.getReason())) {
						reason = responseResult.getReason();
					} else {
						reason = "系统未返回数据";
					}

					activity.showToast(reason);
					return;
				} else {
					// 初始化列表适配器
					HashMap<String, String> result = responseResult.getRows().get(0);
					// A missing key leaves level as "". The adapter then shows every question
					// unfiltered and shows no level icons.
					String level = "";
					if (result.containsKey("201107")) {
						level = responseResult.getRows().get(0).get("201107");//把这个问题返回到后面，可以用来判断哪个问题是用户已经选择过的。
					}
					activity.userSecurityLevel = level;

					// A new adapter is created on each successful reply and filled from
					// activity.questionList before it is attached to the list view.
					activity.questionAdapter = new SecurityQuestionAdapter(activity, activity, level);
					activity.questionAdapter.updateQuestions(activity.questionList);
					activity.questionListView.setAdapter(activity.questionAdapter);
					// Each helper listener holds this object and reaches the activity through it,
					// so all of them share the same adapter and pageIndex.
					activity.questionListView.setOnItemClickListener(new QuestionItemClickListener(this));
					activity.questionListView.setOnRefreshListener(new QuestionRefreshListener(this));
					activity.questionListView.setOnLoadListener(new QuestionLoadMoreListener(this));
					// The page index is reset to 1 before loadSecurityInfo, so the first load
					// always fetches page one.
					activity.pageIndex = 1;
					
					activity.loadSecurityInfo();
				}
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
