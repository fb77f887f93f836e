/*
 * CountDownTimer that does nothing on each tick and, when the time runs out, calls
 * queryExchangeResult on the activity it reaches through its starter.
 */
package com.unicom.wopay.coupons.ui;

import android.os.CountDownTimer;

class ExchangeECardCountDownTimer extends CountDownTimer {
    final ExchangeECardCountdownStarter owner;

    ExchangeECardCountDownTimer(ExchangeECardCountdownStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.activity.queryExchangeResult();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
