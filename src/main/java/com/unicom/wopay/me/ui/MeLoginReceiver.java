package com.unicom.wopay.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.utils.Logger;

/**
 * Refreshes the user view on login-success and logout broadcasts. Other actions are ignored.
 */
class MeLoginReceiver extends BroadcastReceiver {
    final MeMainActivity activity;

    MeLoginReceiver(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // 登录成功
        if (action.equals("com.unicom.wopay.utils.broadcast.loginSuccess")) {
            // 获取登录信息
            activity.refreshUserInfo();
        } else if (action.equals("com.unicom.wopay.utils.broadcast.loginOut")) {
            Logger.debug("logout", "me main...");
            if (activity.userInfo != null) {
                // userInfo is cleared before the refresh runs, so the refresh sees it as null.
                activity.userInfo = null;
            }

            activity.refreshUserInfo();
        }
    }
}
