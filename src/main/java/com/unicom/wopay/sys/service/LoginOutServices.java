/*
 * Sends one logout request each time it is started, and the reply ends its life. onStart creates a
 * fresh UserSession and posts a Dc02 XML request carrying the session id. LoginOutResponseListener
 * clears cookies and login state and then stops the service; LoginOutErrorListener only logs and
 * stops it. Both listeners go through this service, and the response listener reads its
 * userSession field, so that field must be set before the request goes out.
 */
package com.unicom.wopay.sys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 退出服务
 * 执行XML发送结束后,LoginOutServices自己关闭
 */
public class LoginOutServices extends Service {

	static final String TAG = LoginOutServices.class.getSimpleName();
	
	UserSession userSession;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		Logger.error(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		userSession = new UserSession(this);
		requestLogout();
	}
	
	private void requestLogout() {
		String url = UrlBuilder.getAccountDc02Url(this);
		String xml = XmlRequestBuilder.buildDcRequest02(this, userSession.getSessionId());
		// 1 = POST
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new LoginOutResponseListener(this),new LoginOutErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	

}
