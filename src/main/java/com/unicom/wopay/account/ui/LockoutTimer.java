/*
 * Countdown that keeps the unlock pad disabled. Each tick shows the seconds left in red, and
 * onFinish re-enables the pad and resets the failure count to 0.
 */
package com.unicom.wopay.account.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

class LockoutTimer extends CountDownTimer {
    final LockoutRunnable runnable;

    LockoutTimer(LockoutRunnable runnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.runnable = runnable;
    }

    @Override
    public void onFinish() {
        runnable.activity.lockView.setEnabled(true);
        runnable.activity.failCount = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Subtracting 1 hides the extra second: with 30001 ms left the label reads 29 s. Once
        // under 2000 ms, count is 0 and the white draw prompt returns before onFinish runs.
        int count = (int)(millisUntilFinished / 1000)-1;
        if(count>0){
            runnable.activity.showError(count +" 秒后重试",Color.RED);
        }else{
            runnable.activity.showError("请绘制手势密码",Color.WHITE);
        }
    }
}
