/*
 * Success callback for the logout request: once a reply is delivered, it removes all WebView
 * cookies, clears the login state in the service's UserSession, broadcasts the logout and stops
 * LoginOutServices. Any delivered reply leads to these same steps, whatever it contains.
 */
package com.unicom.wopay.sys.service;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

import org.xmlpull.v1.XmlPullParser;

class LoginOutResponseListener implements Listener {

	final LoginOutServices service;
	
	LoginOutResponseListener(LoginOutServices service) {
		this.service = service;
	}
	
	public void handleLogoutResponse(XmlPullParser parser) {
		// Makes sure the CookieSyncManager singleton exists before CookieManager is used.
		CookieSyncManager.createInstance(service.getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		service.userSession.clearLoginState();
		BroadcastSender.sendLoginOutBroadcast(service);
		service.stopSelf();
	}

	@Override
	public void onResponse(Object response) {
		// 退出的
		handleLogoutResponse((XmlPullParser) response);
	}
	
}
