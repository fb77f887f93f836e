/*
 * Broadcast receiver for the wallet main screen that reacts to the app's login, tab, connectivity
 * and menu-refresh actions.
 */
package com.unicom.wopay.wallet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.utils.SystemUtils;

class WalletBroadcastReceiver extends BroadcastReceiver {
    private final WalletMainActivity activity;

    WalletBroadcastReceiver(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must not be null, because equals is called on it directly.
        String event = intent.getAction();
        if (event.equals("com.unicom.wopay.utils.broadcast.loginVerify")) {
            this.activity.showIntentDialog(null);
        } else if (event.equals("com.unicom.wopay.utils.broadcast.loginOut") || event.equals("com.unicom.wopay.utils.broadcast.loginSuccess")) {
            this.activity.refreshMainView();
        } else if (event.equals("com.unicom.wopay.utils.broadcast.main")) {
            // A main broadcast refreshes only when its wopay_main_tab_selection extra is 0, and
            // getExtras must not be null here.
            int position = intent.getExtras().getInt("wopay_main_tab_selection");
            if (position == 0) this.activity.refreshMainView();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (SystemUtils.isNetworkAvailable(this.activity)) {
            }
        } else if ("com.unicom.wopay.utils.broadcast.menuRefesh".equals(intent.getAction())) {
            // The refresh reports back through menuCallback.
            this.activity.menuManager.loadMenus(this.activity.menuCallback);
        }
    }
}
