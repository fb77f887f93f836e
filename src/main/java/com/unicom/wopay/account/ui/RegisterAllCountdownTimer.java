/*
 * Counts down the verify-code button of RegisterAllActivity once RegisterAllEnableRunnable starts
 * it. Each tick shows the seconds left. On finish the button is re-enabled with an idle label
 * chosen by the activity title, and these labels are the ones the change receiver checks before
 * enabling the button.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class RegisterAllCountdownTimer extends CountDownTimer {
    final RegisterAllEnableRunnable owner;

    RegisterAllCountdownTimer(RegisterAllEnableRunnable owner, long timeout, long interval) {
        super(timeout, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.activity.getVerifyCodeButton.setEnabled(true);
        if (owner.activity.title.equals("用户激活")) {
            owner.activity.getVerifyCodeButton.setText("获取动态密码");
        } else {
            owner.activity.getVerifyCodeButton.setText("获取验证码");
        }
        // If codeIndex is empty when time runs out, the code field is disabled and emptied again.
        if (TextUtils.isEmpty(owner.activity.codeIndex)) {
            owner.activity.verifyCodeEdit.setEnabled(false);
            owner.activity.verifyCodeEdit.setText("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 119500 ms left shows "(119s)后重新获取".
        owner.activity.getVerifyCodeButton.setText("(" + millisUntilFinished / 1000 + "s)后重新获取");
    }
}
