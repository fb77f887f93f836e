/*
 * Run after a code is issued: it enables the code field, disables the request button, and starts a
 * new countdown held by the activity.
 */
package com.unicom.wopay.account.ui;

class RegisterAllEnableRunnable implements Runnable {
    final RegisterAllActivity activity;

    RegisterAllEnableRunnable(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.verifyCodeEdit.setEnabled(true); // 激活
        activity.getVerifyCodeButton.setEnabled(false); // 禁用
        // The timer runs 120001 ms with 1000 ms ticks, so the first tick shows 120 s.
        activity.countDownTimer = new RegisterAllCountdownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }

}
