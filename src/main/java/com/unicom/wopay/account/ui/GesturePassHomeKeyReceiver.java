/*
 * Watches the system close-dialogs broadcast while a gesture password is being created. When the
 * reason extra is "homekey", it records in the activity's session that Home was pressed and saves
 * that state; other reasons are only logged.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.utils.Logger;

class GesturePassHomeKeyReceiver extends BroadcastReceiver {
final GesturePassCreateActivity activity;

GesturePassHomeKeyReceiver(GesturePassCreateActivity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	intent.getAction();
	if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent
			.getAction())) {
		Logger.error(GesturePassCreateActivity.TAG,
				"ACTION_CLOSE_SYSTEM_DIALOGS");

		String reason = intent.getStringExtra("reason");
		Logger.error(GesturePassCreateActivity.TAG, "reason=" + reason);

		// A missing reason is handled like any other reason that is not the Home key.
		if ((reason == null) || (!reason.equals("homekey")))
			return;
		this.activity.session.setIsPressHome(true);
		this.activity.session.saveState();
	}
}
}
