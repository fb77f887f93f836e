/*
 * Drives the resend countdown of the find-password code button. Each tick rewrites the label. On
 * finish the button is restored, and the activity's pending flag and timer reference are cleared.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class FindPassCountDownTimer extends CountDownTimer {
    final FindPassCountdownStarter starter;

    FindPassCountDownTimer(FindPassCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onFinish() {
        this.starter.activity.getVerifyCodeBtn.setEnabled(true);
        this.starter.activity.pending = false;
        this.starter.activity.getVerifyCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        // If no code index arrived during the wait, the code field is disabled and emptied again.
        if (TextUtils.isEmpty(this.starter.activity.verifyCodeIndex)) {
            this.starter.activity.verifyCodeEdt.setEnabled(false);
            this.starter.activity.verifyCodeEdt.setText("");
        }
        this.starter.activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are truncated, so 119,500 ms left shows 119.
        this.starter.activity.getVerifyCodeBtn.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }
}
