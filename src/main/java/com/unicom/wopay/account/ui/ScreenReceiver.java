/*
 * Watches system events for the unlock screen. It exits the app when the screen turns off or the
 * Home key is pressed, finishes the activity on the app's close-gesture broadcast, and only logs
 * screen-on and user-present events.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.utils.Logger;

class ScreenReceiver extends BroadcastReceiver {
    final GesturePassUnlockActivity activity;

    ScreenReceiver(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Logger.error(GesturePassUnlockActivity.TAG, "ACTION_SCREEN_ON");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger.error(GesturePassUnlockActivity.TAG, "ACTION_SCREEN_OFF");
            // 退出程序
            activity.exitApp();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Logger.error(GesturePassUnlockActivity.TAG, "ACTION_USER_PRESENT");
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            Logger.error(GesturePassUnlockActivity.TAG, "ACTION_CLOSE_SYSTEM_DIALOGS");
            // The "reason" extra may be absent, hence the null check; only "homekey" exits, and
            // any other reason is just logged.
            String reason = intent.getStringExtra("reason");
            Logger.error(GesturePassUnlockActivity.TAG, "reason=" + reason);
            if (reason != null) {
                if (reason.equals("homekey")) {// 短按Home键
                    activity.exitApp();
                }
            }
        } else if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.closegestrue")) {
            // The custom close action only finishes this activity, unlike screen-off and Home,
            // which call exitApp.
            activity.finish();
        }
    }
}
