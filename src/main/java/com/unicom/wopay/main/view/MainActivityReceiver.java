/*
 * Broadcast receiver owned by the main activity that reacts to app and system broadcasts by action
 * string. App broadcasts switch tabs, refresh user info or show the route dialog. Screen-off and
 * home-key presses set the unlock flag, and screen-on runs the gesture-lock check when gestures
 * are enabled. A connectivity change, when no payment is pending and the network is up, starts an
 * update check and sends a menu refresh broadcast. Actions not matched here are ignored.
 */
package com.unicom.wopay.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.UpdateManager;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    MainActivityReceiver(MainActivity ma) {
        mainActivity = ma;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
// 判断它是哪个广播发送的

        if (action.equals("com.unicom.wopay.utils.broadcast.main")) {
            // The tab index is stored on the activity before selectTab uses it.
            mainActivity.currentTab = intent.getExtras().getInt("wopay_main_tab_selection");
            // selectTab uses the index just stored in currentTab; Bundle.getInt gives 0 when the
            // extra is missing.
            mainActivity.selectTab(mainActivity.currentTab);
            mainActivity.updateInfo();

        } else if (action.equals("com.unicom.wopay.utils.broadcast.loginSuccess")) {
            mainActivity.updateInfo();
        } else if (action.equals("com.unicom.wopay.utils.broadcast.loginOut")) {
            mainActivity.updateInfo();
            // After logout the info is refreshed first, then the first tab is shown.
            mainActivity.selectTab(0);
        } else if (action.equals("com.unicom.wopay.utils.broadcast.relogin")) {
            mainActivity.showRouteDialog(null);
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            Logger.error(MainActivity.TAG, "ACTION_SCREEN_ON");
            if (mainActivity.sharedPrefs.isGestureEnabled()) {
                // Runs the check only when gestures are enabled; the unlock flag it can rely on is
                // set by the screen-off and home-key branches.
                mainActivity.checkGestureLock();
            }
        }else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {

            Logger.error(MainActivity.TAG, "ACTION_SCREEN_OFF");
            // Turning the screen off sets the unlock flag for the next screen-on check.
            mainActivity.sharedPrefs.setNeedUnlock(true);
        } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            Logger.error(MainActivity.TAG, "ACTION_USER_PRESENT");
        }else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
            Logger.error(MainActivity.TAG, "ACTION_CLOSE_SYSTEM_DIALOGS");
            String reason = intent.getStringExtra("reason");
            Logger.error(MainActivity.TAG, "reason="+reason);

            // Only the homekey reason sets the flag; any other reason, or none, is just logged.
            if (reason != null && reason.equals("homekey")) {
                // home key pressed
                mainActivity.sharedPrefs.setNeedUnlock(true);

            }


        } else if ("android.intent.action.PROVIDER_CHANGED".equals(intent
                .getAction())) {
            mainActivity.showAlertDialog("main", "main", false, true);


        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
                .getAction())) {
            // Nothing happens while pendingPay is true, nor when the network is unavailable after
            // the change.
            if (MyApplication.pendingPay == false) {
                if (SystemUtils.isNetworkAvailable(mainActivity)) {
                    UpdateManager manager = new UpdateManager(mainActivity);
                    // The check is passed the current app version from DeviceInfo.
                    manager.startCheck(
                            DeviceInfo.getAppVersion(mainActivity), false);
                    BroadcastSender.sendMenuRefreshBroadcast(mainActivity);
                }
            }
        }
    }
}
