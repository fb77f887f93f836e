/*
 * Runnable that replaces the activity's countDownTimer with a new three-second timer and starts
 * it, which delays the exchange result query.
 */
package com.unicom.wopay.coupons.ui;

class ExchangeECardCountdownStarter implements Runnable {
    final ExchangeECardActivity activity;

    ExchangeECardCountdownStarter(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Total time and interval are both 3000 ms, so there is a single wait before onFinish.
        activity.countDownTimer = new ExchangeECardCountDownTimer(this, 3000, 3000);
        activity.countDownTimer.start();
    }
}
