/*
 * Runnable posted once a registration token arrives; it enables the code field, disables the
 * resend button and starts a countdown of just over 120 seconds with one-second ticks.
 */
package com.unicom.wopay.account.ui;

class RegisterCountdownStarter implements Runnable {
    final Register1Activity activity;

    RegisterCountdownStarter(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.verifyCodeEdit.setEnabled(true);
        this.activity.getVerifyCodeButton.setEnabled(false);
        activity.countDownTimer = new RegisterCountDownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }
}
