/*
 * Drives the resend button's label. Each tick shows the whole seconds left, and when the timer
 * finishes the button is enabled again with its normal text. It reaches the activity through the
 * starter that created it.
 */
package com.unicom.wopay.finance.ui;

import android.os.CountDownTimer;

import com.unicom.wopay.R;

class SmsCountdownTimer extends CountDownTimer {
    final SmsCountdownStarter starter;

    SmsCountdownTimer(SmsCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onFinish() {
        starter.activity.sendSmsButton.setEnabled(true);
        starter.activity.sendSmsButton.setText(starter.activity.getString(R.string.wopay_me_bankcard_join_sendnum));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 45,800 ms left shows as 45s.
        starter.activity.sendSmsButton.setText("(" + millisUntilFinished / 1000 + "s)后重新获取");
    }
}
