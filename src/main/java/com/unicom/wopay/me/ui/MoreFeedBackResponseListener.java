/*
 * Handles the reply to a feedback submit. The loading dialog is closed and the XML parsed; result
 * code "0" shows a toast and finishes MoreFeedBackActivity, while other outcomes show an error tip
 * and keep the screen open.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class MoreFeedBackResponseListener implements Response.Listener {

	final MoreFeedBackActivity activity;
	
	MoreFeedBackResponseListener(final MoreFeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		parseFeedBackResponse((XmlPullParser) response);
	}

	public void parseFeedBackResponse(XmlPullParser response) {
		activity.dismissLoadingDialog();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		if( responseResult == null ){
			activity.showErrorTip("服务器无响应.");
		} else if( !TextUtils.isEmpty(responseResult.getResultCode()) && responseResult.getResultCode().equals("0")){
			activity.showToast("反馈成功.");
			activity.finish();
		} else {
			// A non-empty server reason replaces the generic error text, so the tip shows the
			// server's own wording.
			String errorMessage = "系统错误";
			if( !TextUtils.isEmpty(responseResult.getReason())){
				errorMessage = responseResult.getReason();
			}
			activity.showErrorTip(errorMessage);
		}
	}
	
}
