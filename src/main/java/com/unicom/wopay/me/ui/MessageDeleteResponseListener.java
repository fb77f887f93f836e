/*
 * Handles the reply to a single message delete. The loading dialog is closed and the XML parsed;
 * on result code "0" the message is dropped from the activity's list and selection map, otherwise
 * a toast shows why.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class MessageDeleteResponseListener implements Response.Listener {

	final MessageActivity activity;
	final int position;
	final String messageId;
	
	MessageDeleteResponseListener(final MessageActivity activity,final int position,final String messageId){
		this.activity = activity;
		this.position = position;
		this.messageId = messageId;
	}
	
	@Override
	public void onResponse(Object response) {
		parseDeleteResponse((XmlPullParser) response);
	}

	public void parseDeleteResponse(XmlPullParser response) {
		activity.dismissLoadingDialog();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		if( responseResult == null ){
			activity.showToast("消息删除失败,服务器无响应.");
		} else if( !TextUtils.isEmpty(responseResult.getResultCode()) && responseResult.getResultCode().equals("0")){
			// The stored position is the raw list position, which sits one past the messages
			// index, so index position-1 is removed; for example, position 3 removes messages[2].
			activity.messages.remove(position-1);
			activity.selectedMap.remove(messageId);
			activity.onClose();
		} else {
			String errorMessage = "系统错误";
			if( !TextUtils.isEmpty(responseResult.getReason())){
				errorMessage = responseResult.getReason();
			}
			activity.showToast(errorMessage);
		}
	}
	
}
