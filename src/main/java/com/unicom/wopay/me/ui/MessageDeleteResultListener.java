/*
 * Handles a delete reply by toasting the outcome; on result code "0" the whole message list is
 * fetched again instead of being edited in place.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class MessageDeleteResultListener implements Response.Listener {

	final MessageActivity activity;
	
	MessageDeleteResultListener(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		parseDeleteResult((XmlPullParser) response);
	}

	public void parseDeleteResult(XmlPullParser response) {
		activity.dismissLoadingDialog();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		if( responseResult == null ){
			activity.showToast("消息删除失败,服务器无响应.");
		} else if( !TextUtils.isEmpty(responseResult.getResultCode()) && responseResult.getResultCode().equals("0")){
			activity.showToast("消息删除成功.");
			activity.requestMessageList();
		} else {
			// A non-empty server reason replaces the generic error text.
			String errorMessage = "系统错误";
			if( !TextUtils.isEmpty(responseResult.getReason())){
				errorMessage = responseResult.getReason();
			}
			activity.showToast(errorMessage);
		}
	}
	
}
