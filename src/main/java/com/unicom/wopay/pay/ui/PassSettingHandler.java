/*
 * Handler for PassSettingActivity: on message 10 it hides loading and attaches the two text
 * watchers; other messages do nothing.
 */
package com.unicom.wopay.pay.ui;

import android.os.Handler;
import android.os.Message;

class PassSettingHandler extends Handler{
	
	final PassSettingActivity activity;
	
	PassSettingHandler(PassSettingActivity passSettingActivity ){
		this.activity = passSettingActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//刷新界面	
		case 10:
			activity.hideLoading();
			// The watchers are crossed: watcherTwo goes on firstPassEdit and watcherOne on
			// secondPassEdit.
			activity.firstPassEdit.addTextChangedListener(activity.watcherTwo);
			activity.secondPassEdit.addTextChangedListener(activity.watcherOne);
			break;
		default:
			break;
		}
	}
};
