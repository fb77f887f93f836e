/*
 * Keeps a heartbeat going while the service lives: onCreate makes the Handler, each onStart renews
 * the UserSession and restarts the DaemonHeartbeatTask loop, and onDestroy removes that loop. Each
 * heartbeat posts a BH01 XML request built from the current session id through the application's
 * Volley queue, tagged with TAG. Replies go to DaemonResponseListener and DaemonErrorListener. The
 * loop does not wait for these replies.
 */
package com.unicom.wopay.sys.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 守护服务
 * 业务:守护服务,每2分钟发送一次BH01
 */
public class DaemonServices extends Service {

	static final String TAG = DaemonServices.class.getSimpleName();
	
	/**
	 * Bound to the looper of the thread that runs onCreate; it must exist before onStart posts the
	 * heartbeat task, which reposts itself here.
	 */
	Handler handler;
	Runnable heartbeatTask = new DaemonHeartbeatTask(this);
	
	UserSession userSession;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.error(TAG, "onCreate");
		handler = new Handler();
	}
	
	@Override
	public void onDestroy() {
		Logger.error(TAG, "onDestroy");
		stopHeartbeat();
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.error(TAG, "onStart");
		userSession = new UserSession(this);
		// Removing any pending run before posting keeps repeated starts from running two loops
		// side by side, and the first heartbeat goes out at once.
		stopHeartbeat();
		handler.post(heartbeatTask);
	}
	
	private void stopHeartbeat() {
		handler.removeCallbacks(heartbeatTask);
	}
	
	final void sendHeartbeat() {
		Logger.error(TAG, "BH01");
		String url = UrlBuilder.getAccountBh01Url(this);
		String xml = XmlRequestBuilder.buildBh01Request(this, userSession.getSessionId(), userSession.getSessionId());
		// 1 = POST
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, 
				new DaemonResponseListener(this), new DaemonErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

}
