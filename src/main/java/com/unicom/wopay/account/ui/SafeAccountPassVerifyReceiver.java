/*
 * Reacts to the password-verification broadcasts that guard the gesture-lock switch. On success it
 * inverts the stored gesture setting and syncs the switch to it. On close it only resyncs the
 * switch to the unchanged setting, visually undoing the user's toggle.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.main.MyApplication;

class SafeAccountPassVerifyReceiver extends BroadcastReceiver {
	final SafeAccountActivity activity;

	SafeAccountPassVerifyReceiver(SafeAccountActivity safeAccountActivity) {
		activity = safeAccountActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.passVerifySuccess")) {
			activity.accountHelper.setGestureEnabled(!activity.accountHelper.isGestureEnabled());
			activity.gestureSlip.setCheck(activity.accountHelper.isGestureEnabled());
			activity.gestureSlip.invalidate();// 刷新开关组件
			// Turning the gesture lock on resets the lock pattern manager and opens the
			// pattern-creation screen, so a new pattern gets drawn.
			if (activity.accountHelper.isGestureEnabled()) {
				MyApplication.getInstance().getLockPatternManager().reset();
				Intent i = new Intent(
						activity,
						GesturePassCreateActivity.class);
				activity.startActivity(i);
			}
		} else if (action.equals("com.unicom.wopay.utils.broadcast.passVerifyClose")) {
			activity.gestureSlip.setCheck(activity.accountHelper.isGestureEnabled());
			activity.gestureSlip.invalidate();// 刷新开关组件
		}
	}
}
