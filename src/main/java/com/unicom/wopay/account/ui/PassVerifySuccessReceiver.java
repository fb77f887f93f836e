package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After the login password was verified for the gesture entry, opens the screen that redraws the
 * gesture password.
 */
class PassVerifySuccessReceiver extends BroadcastReceiver {
	final SafePassActivity activity;

	PassVerifySuccessReceiver(SafePassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.unicom.wopay.utils.broadcast.passVerifySuccess".equals(intent.getAction())) {
			activity.startActivity(new Intent(activity, GesturePassUpdateActivity.class));
		}
	}
}
