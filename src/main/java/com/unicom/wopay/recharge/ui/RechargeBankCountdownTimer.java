/*
 * Drives the resend-SMS button during the countdown. Each tick writes the whole seconds left into
 * the button label. At the end the button is enabled again and gets back its default label, which
 * the input watcher compares against.
 */
package com.unicom.wopay.recharge.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.unicom.wopay.R;

class RechargeBankCountdownTimer extends CountDownTimer{
    final RechargeBankCountdownRunnable runnable;

    RechargeBankCountdownTimer(RechargeBankCountdownRunnable runnable, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.runnable = runnable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 95999 ms left shows as 95s.
        runnable.activity.sendSmsBtn
                .setText("(" + millisUntilFinished / 1000 + "s)后重新获取");
    }

    @Override
    public void onFinish() {
        runnable.activity.sendSmsBtn.setEnabled(true);
        runnable.activity.sendSmsBtn.setText(runnable.activity.getString(R.string.wopay_recharge_bank_sendNum));
        // The SMS field is cleared and locked only when no payToken came back.
        if (TextUtils.isEmpty(runnable.activity.payToken)) {
            runnable.activity.smsNumEdt.setEnabled(false);
            runnable.activity.smsNumEdt.setText("");
        }
    }
}
