/*
 * Completes logout: message 1 broadcasts the logout, clears the stored login state and device id,
 * starts LoginOutServices, stops DaemonServices and closes MoreActivity.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

class MoreLogoutHandler extends Handler {

	final MoreActivity activity;
	
	MoreLogoutHandler(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// MoreResponseListener posts code 1 to activity.handler after a "0" result.
		case 1:
			BroadcastSender.sendLoginOutBroadcast(activity);
			activity.userManager.clearLoginState();
			MyApplication.deviceId = "";
			activity.startService(new Intent(activity.getApplicationContext(), LoginOutServices.class));
			activity.stopService(new Intent(activity, DaemonServices.class));
			activity.finish();
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}

}
