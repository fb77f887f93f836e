/*
 * Handles the reply to a MoreActivity request. The loading dialog is closed and the XML parsed; a
 * result code of "0" posts message 1 to the activity's handler, and any other outcome toasts an
 * error.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class MoreResponseListener implements Response.Listener {

	final MoreActivity activity;
	
	MoreResponseListener(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		parseMoreResponse((XmlPullParser) response);
	}

	public void parseMoreResponse(XmlPullParser response) {
		activity.dismissLoadingDialog();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		if( responseResult == null ){
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if( !responseResult.getResultCode().equals("0")){
			String errorMessage = activity.getString(R.string.wopay_comm_server_request_error);
			if( !TextUtils.isEmpty(responseResult.getReason())){
				errorMessage = responseResult.getReason();
			}
			activity.showToast(errorMessage);
		} else {
			// The work that follows success is left to the handler instead of being done inline
			// here.
			activity.handler.sendEmptyMessage(1);
		}
	}
	
}
