/*
 * Drives the countdown on the email-code button of the activity reached through its
 * SecurityEmailCountdownStarter owner. Each tick relabels the button with the seconds left.
 * Finishing re-enables the button, and if no verifyToken is held it also disables and clears the
 * code field.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class CodeCountdownTimer extends CountDownTimer {

    final SecurityEmailCountdownStarter owner;

    CodeCountdownTimer(SecurityEmailCountdownStarter owner, long timeout, long interval) {
        super(timeout, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.activity.authCodeButton.setEnabled(true);
        owner.activity.authCodeButton.setText("获取邮箱验证码");
        if (TextUtils.isEmpty(owner.activity.verifyToken)) {
            owner.activity.authCodeEdit.setEnabled(false);
            owner.activity.authCodeEdit.setText("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left is shown as 59(s).
        owner.activity.authCodeButton.setText(millisUntilFinished / 1000
                + "(s)后重新获取");
    }
}
