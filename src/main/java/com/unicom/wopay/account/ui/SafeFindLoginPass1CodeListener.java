/*
 * Handles the reply to the verification-code request on the first login-password recovery screen.
 * On success the first row's "201101" value becomes the activity's sessionToken, and the countdown
 * starter runnable is posted to the handler. Every other path shows an error instead. These paths
 * are a missing token, no rows, a non-zero code, or no parsed reply.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPass1CodeListener implements
		Listener {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1CodeListener(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

				if (result.getRows() != null && result.getRows().size() > 0) {
					HashMap<String, String> data = result.getRows().get(
							0);
					
					String sessionToken ="";
					if(data.containsKey("201101")){
						sessionToken = data.get("201101");
					}
					
					// A present but empty "201101" value also counts as failure. In that case
					// sessionToken is not assigned, so it keeps its previous value and no
					// countdown starts.
					if(TextUtils.isEmpty(sessionToken)){
						activity.showError("验证码获取失败.");
					}else {
						activity.sessionToken = sessionToken;
						activity.handler.post(activity.delayedRunnable);
					}

				} else {
					String errMessage="";
					if(!TextUtils.isEmpty(result.getReason())){
						errMessage=result.getReason();
					}else{
						errMessage="系统未返回数据";
					}
					activity.showError(errMessage);
				}

			} else {
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}else{
					errMessage="系统错误";
				}
				activity.showError(errMessage);
			}
		} else {
			activity.showError("服务器无响应.");
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
