/*
 * Handles the reply to a ScanActivity request that leads to logout. A parsed "0" result sends
 * empty message 1 to activity.handler; 1 is the code LogoutHandler handles as logout. Any other
 * code shows the reason, or a generic request-error text, as a short toast. An unparsable reply is
 * ignored.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 请求成功后发送退出消息
 */
class ScanStatusResponseListener implements Response.Listener {
	
	final ScanActivity activity;
	
	ScanStatusResponseListener(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onResponse(Object xmlPullParser) {
		handleResponse((XmlPullParser) xmlPullParser);
	}

	public void handleResponse(XmlPullParser xmlPullParser) {
		ResponseResult parseResponResult = XmlResponseParser.parseFullResults(xmlPullParser);	
		if (parseResponResult != null) {
			if (!parseResponResult.getResultCode().equals("0")) {
				String errorMsg = activity.getString(R.string.wopay_comm_server_request_error); 
				if(!TextUtils.isEmpty(parseResponResult.getReason())){
					errorMsg = parseResponResult.getReason();
				}
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			} else {
				// sendEmptyMessage queues the logout on the handler's thread instead of running it
				// inside this callback.
				activity.handler.sendEmptyMessage(1);
			}
		}
	}   

	
}
