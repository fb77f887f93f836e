/*
 * Handler that logs out of ScanActivity when it gets message 1 and ignores every other message.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

/**
 * 退出时需要操作的逻辑
 */
class LogoutHandler extends Handler {
	
	final ScanActivity activity;
	
	LogoutHandler(ScanActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The steps run in this order: send the logout broadcast, clear the stored login state
			// and deviceId, start LoginOutServices, stop DaemonServices, then finish the activity.
			BroadcastSender.sendLoginOutBroadcast(activity);
			// 清除缓存用户信息
			activity.prefs.clearLoginState();
			MyApplication.deviceId = "";
			Intent myIntent = new Intent(activity.getApplicationContext(),LoginOutServices.class);
			activity.startService(myIntent);
			activity.stopService(new Intent(activity, DaemonServices.class));
			activity.finish();
			break;

		default:
			break;
		}
	}

};
