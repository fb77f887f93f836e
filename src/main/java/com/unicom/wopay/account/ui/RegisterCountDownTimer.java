/*
 * Resend countdown for the registration code button. Ticks show the remaining seconds in
 * parentheses, and on finish the button is re-enabled with a label chosen by the activity title.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class RegisterCountDownTimer extends CountDownTimer {
    final RegisterCountdownStarter starter;

    RegisterCountDownTimer(RegisterCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onFinish() {
        this.starter.activity.getVerifyCodeButton.setEnabled(true);
        if (this.starter.activity.title.equals("用户激活")) {
            this.starter.activity.getVerifyCodeButton.setText("获取动态密码");
        } else {
            this.starter.activity.getVerifyCodeButton.setText("获取验证码");
        }
        // Without a token after the wait, the code field is disabled and cleared; with a token,
        // its contents stay.
        if (TextUtils.isEmpty(this.starter.activity.token)) {
            this.starter.activity.verifyCodeEdit.setEnabled(false);
            this.starter.activity.verifyCodeEdit.setText("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 65,999 ms left shows "(65s)". RegisterTextWatcherReceiver
        // keeps the button disabled while this label is shown, because it matches neither idle
        // label.
        this.starter.activity.getVerifyCodeButton.setText("(" + (millisUntilFinished / 1000) + "s)后重新获取");
    }
}
