package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;

/**
 * Broadcast receiver for LoginActivity with two jobs. On the app's text-change action it enables
 * the login button only while the mobile field is non-empty. On screen-off, or on a
 * close-system-dialogs broadcast whose reason is "homekey", it sets deviceInfo's need-unlock flag;
 * screen-on and user-present are only logged.
 */
class LoginScreenReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginScreenReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            if (!TextUtils.isEmpty(activity.mobileEdit.getText().toString())) {
                activity.loginBtn.setEnabled(true);
            } else {
                activity.loginBtn.setEnabled(false);
            }
        } else if (Intent.ACTION_SCREEN_ON
                .equals(intent.getAction())) {
            Logger.error(LoginActivity.TAG, "ACTION_SCREEN_ON");
        } else if (Intent.ACTION_SCREEN_OFF
                .equals(intent.getAction())) {
            Logger.error(LoginActivity.TAG, "ACTION_SCREEN_OFF");
            activity.deviceInfo.setNeedUnlock(true);
        } else if (Intent.ACTION_USER_PRESENT
                .equals(intent.getAction())) {
            Logger.error(LoginActivity.TAG, "ACTION_USER_PRESENT");
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS
                .equals(intent.getAction())) {
            Logger.error(LoginActivity.TAG, "ACTION_CLOSE_SYSTEM_DIALOGS");

            String reason = intent.getStringExtra("reason");
            Logger.error(LoginActivity.TAG, "reason=" + reason);
            // The null check comes first because the broadcast may carry no reason extra; any
            // reason other than "homekey" leaves the flag unchanged.
            if ((reason != null)
                    && (reason.equals("homekey"))) {
                activity.deviceInfo.setNeedUnlock(true);
            }
        }
    }
}
