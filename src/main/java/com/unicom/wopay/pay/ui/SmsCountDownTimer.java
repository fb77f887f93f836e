/*
 * Countdown that disables the get-code button and shows the seconds left on each tick. When it
 * finishes, it re-enables the button and clears the activity's countDownTimer. If no SMS code
 * arrived, it also disables and empties the code input.
 */
package com.unicom.wopay.pay.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class SmsCountDownTimer extends CountDownTimer {
    final CountdownStarter owner;

    SmsCountDownTimer(CountdownStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.activity.getCodeBtn.setEnabled(true);
        owner.activity.getCodeBtn.setText("获取验证码");
        owner.activity.countDownTimer = null;
        if (TextUtils.isEmpty(owner.activity.smsCode)) {
            owner.activity.verifyCodeEdit.setEnabled(false);
            owner.activity.verifyCodeEdit.setText("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.activity.getCodeBtn.setEnabled(false);
        // Integer division floors the value, so 59999 ms left shows 59s.
        owner.activity.getCodeBtn.setText("(" + millisUntilFinished / 1000 + "s)后重新获取");
    }
}
