/*
 * Enables the reset screen's verify-code field and starts a SmsCountDownTimer of 120001 ms that
 * ticks every 1000 ms, keeping it on the activity.
 */
package com.unicom.wopay.pay.ui;

class CountdownStarter implements Runnable {
    final ResetPassActivity activity;

    CountdownStarter(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.verifyCodeEdit.setEnabled(true);
        activity.countDownTimer = new SmsCountDownTimer(this, 120001L, 1000L).start();
    }
}
