/*
 * Starts the detail screen's sale countdown. It replaces the activity's timer with a new one
 * running for remainingMillis in 1000 ms ticks.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;

class CountdownStartRunnable implements Runnable {
	final FinanceProductDetailActivity activity;

	CountdownStartRunnable(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.error(FinanceProductDetailActivity.LOG_TAG, "倒计时time="
				+ Long.toString(activity.remainingMillis));
		// Passing this runnable lets the timer reach the activity's submit button.
		activity.countDownTimer = new SaleCountdownTimer(this, activity.remainingMillis,
				1000);
		activity.countDownTimer.start();
	}
}
