/*
 * Re-checks on each textChange broadcast whether the owner's login button may be pressed. It stays
 * enabled only while the mobile field holds one to thirteen characters and the password field's
 * getOutput3 reports a positive value.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 接收输入状态发生改变的广播接收器
 */
class InputChangeReceiver extends BroadcastReceiver {
    final LoginDialog owner;

    InputChangeReceiver(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context content, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            if (!TextUtils.isEmpty(owner.mobileEdit.getText().toString())) {
                // Example: a 14-character entry disables the button even when a password has been
                // typed.
                if (owner.mobileEdit.getText().toString().length() > 13) {
                    owner.loginButton.setEnabled(false);
                    return;
                } else if (owner.passwordEdit.getOutput3() > 0) {
                    owner.loginButton.setEnabled(true);
                    return;
                }
            }
            // Reached when the mobile field is empty, or when it is short enough but getOutput3 is
            // not positive.
            owner.loginButton.setEnabled(false);
        }
    }
}
