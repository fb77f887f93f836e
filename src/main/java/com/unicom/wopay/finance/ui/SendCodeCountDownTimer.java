/*
 * Drives the resend countdown on the join screen's SMS button. Each tick marks the activity as
 * pending and shows the seconds left. The finish clears pending and restores the button's label.
 */
package com.unicom.wopay.finance.ui;

import android.os.CountDownTimer;

import com.unicom.wopay.R;

class SendCodeCountDownTimer extends CountDownTimer {

    final SendCodeRunnable runnable;

    SendCodeCountDownTimer(SendCodeRunnable runnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.runnable = runnable;
    }

    @Override
    public void onFinish() {
        runnable.activity.pending = false;
        // The button is re-enabled only when the mobile field holds exactly 11 characters after
        // spaces are removed.
        if (runnable.activity.mobileEdt.getText().toString().replace(" ", "").length() == 11) {
            runnable.activity.sendSmsBtn.setEnabled(true);
        }
        else {
            runnable.activity.sendSmsBtn.setEnabled(false);
        }
        runnable.activity.sendSmsBtn.setText(runnable.activity.getString(R.string.wopay_me_bankcard_join_sendnum));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        runnable.activity.pending = true;
        // Integer division drops the fraction, so 119400 ms shows as 119s.
        runnable.activity.sendSmsBtn.setText("(" + millisUntilFinished / 1000 + "s)后重新获取");
    }

};
