/*
 * Handles the account query reply, the first step of the LoginServices chain. A result code of "0"
 * or "1" with at least one row takes the "201101" value of the first row as the account and calls
 * requestLogin with it. Any other code, or an empty or missing row list, stops the service.
 */
package com.unicom.wopay.sys.service;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class LoginResponseListener implements Listener {
	
	final LoginServices service;
	
	LoginResponseListener(LoginServices service) {
		this.service = service;
	}
	
	public void handleLoginResponse(XmlPullParser parser) {
		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		if(result.getResultCode().equals("0") || result.getResultCode().equals("1")){
			if(result.getRows()!=null && result.getRows().size()>0){
				String account = (String) ((HashMap) result.getRows().get(0)).get("201101");
				service.requestLogin(account);
			} else {
				service.stopSelfSafely();
			}
		} else {
			service.stopSelfSafely();
		}
	}
	
	@Override
	public void onResponse(Object response) {
		// 查询的
		handleLoginResponse((XmlPullParser) response);
	}
	
}
