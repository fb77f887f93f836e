/*
 * Recomputes on each text-change broadcast whether Register1Activity's code and submit buttons are
 * enabled, using the current field values and the button label.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RegisterTextWatcherReceiver extends BroadcastReceiver {
    final Register1Activity activity;

    RegisterTextWatcherReceiver(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            // The code button is enabled only when a mobile number is entered and its label equals
            // one of the two idle labels. During a countdown the label holds the remaining
            // seconds, so typing cannot re-enable it.
            if (TextUtils.isEmpty(this.activity.mobileEdit.getText().toString()) ||
                    (!"获取验证码".equals(this.activity.getVerifyCodeButton.getText()) &&
                    !"获取动态密码".equals(this.activity.getVerifyCodeButton.getText()))) {
                this.activity.getVerifyCodeButton.setEnabled(false);
            } else {
                this.activity.getVerifyCodeButton.setEnabled(true);
            }

            // Submit needs a stored token plus non-empty mobile and code fields.
            if (TextUtils.isEmpty(this.activity.token) ||
                    TextUtils.isEmpty(this.activity.mobileEdit.getText().toString()) ||
                    TextUtils.isEmpty(this.activity.verifyCodeEdit.getText().toString())) {
                this.activity.submitButton.setEnabled(false);
            } else {
                this.activity.submitButton.setEnabled(true);
            }
        }
    }
}
