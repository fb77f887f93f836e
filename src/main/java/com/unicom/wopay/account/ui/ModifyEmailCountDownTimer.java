package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

/**
 * Countdown that reaches the activity through the ModifyEmailCountdownRunnable that started it.
 * Each tick shows the remaining seconds on the get-code button; on finish the button is enabled
 * with its label restored, and the code field is disabled and emptied if no codeSerial was
 * received.
 */
class ModifyEmailCountDownTimer extends CountDownTimer {
    final ModifyEmailCountdownRunnable task;

    ModifyEmailCountDownTimer(ModifyEmailCountdownRunnable task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onFinish() {
        task.activity.clearSerialTip();
        task.activity.getCodeBtn.setEnabled(true);
        task.activity.getCodeBtn.setText("获取验证码");

        if (TextUtils.isEmpty(task.activity.codeSerial)) {
            task.activity.codeEdit.setEnabled(false);
            task.activity.codeEdit.setText("");
        }

    }

    @Override
    public void onTick(long seconds) {
        // Integer division floors the value: 119500 ms shows as 119s.
        task.activity.getCodeBtn.setText("(" + seconds / 1000L + "s)后重新获取");
    }
}
