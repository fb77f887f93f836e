/*
 * Runs a background login as a chain of Volley requests, each started by the listener of the
 * previous reply. onStart sends an account query, and LoginResponseListener passes the returned
 * account to requestLogin. LoginSuccessListener then stores the account data and calls
 * startDaemonAndSync, and the contact-version reply finally stops the service. An error or an
 * unexpected result code at any step calls stopSelfSafely instead.
 */
package com.unicom.wopay.sys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 登录服务
 */
public class LoginServices extends Service {

	static final String TAG = LoginServices.class.getSimpleName();
	
	UserSession userSession;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.error(TAG, "onCreate");
	}
	
	@Override
	public void onDestroy() {
		Logger.error(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.error(TAG, "onStart");
		// A new session object is created on each start; requestLogin and LoginSuccessListener
		// read this field, so it has to be assigned before requestQuery.
		userSession = new UserSession(this);
		requestQuery();
	}
	
	private void requestQuery() {
		String url = UrlBuilder.getAccountCx07Url(this);
		String xml = XmlRequestBuilder.buildQueryRequest07(this, "");
		// 1 = POST
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new LoginResponseListener(this),
				new LoginErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	/**
	 * Second step: logs in with the mobile number and password held in the session plus the
	 * account from the query reply. The account is also handed to LoginSuccessListener, which
	 * saves it as the session key.
	 */
	final void requestLogin(String account) {
		
		String userPhone = userSession.getMobile();
		String userPwd = userSession.getPassword();
		String url = UrlBuilder.getAccountDl04Url(this);
		String xml = XmlRequestBuilder.buildDlRequest04(this, "1",
				"1", userPhone, userPwd, "", "1", account);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, 
				new LoginSuccessListener(this, account), new LoginFailureListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

    /**
     * Every failure path of the listeners, and the end of the contact-sync step, ends here; it
     * only calls stopSelf.
     */
    final void stopSelfSafely() {
        stopSelf();
    }
    
    /**
     * Runs after a successful login: it announces the login by broadcast, starts the heartbeat
     * service, then fetches the version data. This service stays alive until that last request
     * ends.
     */
    final void startDaemonAndSync() {
		BroadcastSender.sendLoginSuccessBroadcast(this);
		startService(new Intent(this, DaemonServices.class));
		requestContacts();
    }
    
    private void requestContacts() {
    	String url = UrlBuilder.getVerSysControlUrl(this);
		String xml = XmlRequestBuilder.buildVersionRequest(this);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, 
    			new ContactSyncResponseListener(this), new ContactSyncErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

}
