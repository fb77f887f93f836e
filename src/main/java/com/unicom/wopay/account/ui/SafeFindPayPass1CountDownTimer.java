/*
 * Countdown shown on the verify-code button after a code is sent. Each tick rewrites the button
 * label with the seconds left. Finishing re-enables the button, restores its label, calls onClose
 * and nulls the activity's countDownTimer, which lets the text-change receiver enable the button
 * again.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class SafeFindPayPass1CountDownTimer extends CountDownTimer {
    final SafeFindPayPass1EnableCodeRunnable owner;

    SafeFindPayPass1CountDownTimer(
            SafeFindPayPass1EnableCodeRunnable runnable, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = runnable;
    }

    public void onFinish() {
        owner.activity.getVerifyCodeButton.setEnabled(true);
        owner.activity.getVerifyCodeButton.setText("获取验证码");
        // The code field stays usable only if a send returned a token; without one it is disabled
        // and emptied.
        if (TextUtils.isEmpty(owner.activity.verifyToken)) {
            owner.activity.verifyCodeEdit.setEnabled(false);
            owner.activity.verifyCodeEdit.setText("");
        }
        owner.activity.onClose();
        owner.activity.countDownTimer = null;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 119,999 ms left shows as 119.
        owner.activity.getVerifyCodeButton.setText(millisUntilFinished / 1000L + "秒后重新获取");
    }
}
