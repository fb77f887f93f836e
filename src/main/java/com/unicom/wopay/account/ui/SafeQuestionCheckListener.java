/*
 * Checks whether the user has already set security questions and picks the next step. With rows
 * present it opens the modify-question screen; with none it asks the activity to query security
 * info instead.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 检测已设密保问题回调
 */
class SafeQuestionCheckListener implements com.android.volley.Response.Listener {
	final NewSafeAccountActivity activity;

	SafeQuestionCheckListener(NewSafeAccountActivity activity) {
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
				// getRows() is used without a null check on this path. Any row count above zero
				// counts as "questions already set".
				if (responseResult.getRows().size() > 0 ) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < responseResult.getRows().size(); i++) {
						sb.append(responseResult.getRows().get(i).get("201101"));
						sb.append("|");
					}
					
					//跳转到密保页面
					Intent intent = new Intent(activity, ModifySecurityQuestionActivity.class);
					activity.startActivity(intent);
				} else {
					// An empty row list hands control back to the activity, which runs its
					// security-info query.
					activity.querySecurityInfo();
				}
			} else {
				// Failure shows the server's reason, or a generic error text when the reason is
				// empty.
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
