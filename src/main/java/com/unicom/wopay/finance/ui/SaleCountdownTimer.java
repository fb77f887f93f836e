/*
 * Drives the detail screen's submit button during the sale countdown, reaching the activity
 * through the runnable that started it. Each tick checks the time left. An hour or more shows a
 * fixed disabled label. Between 3 and 3600 seconds shows a disabled countdown. Three seconds or
 * less enables the start label, and onFinish does the same.
 */
package com.unicom.wopay.finance.ui;

import android.os.CountDownTimer;

import com.unicom.wopay.utils.Logger;

class SaleCountdownTimer extends CountDownTimer {
	private final CountdownStartRunnable starter;

	SaleCountdownTimer(CountdownStartRunnable runnable, long time,
			long countDownInterval) {
		super(time, countDownInterval);
		this.starter = runnable;
	}

	@Override
	public void onFinish() {
		Logger.error(FinanceProductDetailActivity.LOG_TAG, "开始抢购2");
		starter.activity.submitBtn.setEnabled(true);
		starter.activity.submitBtn.setText("开始抢购");
	}

	@Override
	public void onTick(long leftTimeInMilliseconds) {
		if (leftTimeInMilliseconds > 3000
				&& leftTimeInMilliseconds < 3600000) {
			starter.activity.submitBtn.setEnabled(false);
			// The hour field is always 00 because this branch runs below 3600000 ms. Example:
			// 125000 ms gives minutes 2 and seconds 125 % 60 = 5, each passed to padLeft with
			// width 2 and "0".
			starter.activity.submitBtn
					.setText("倒计时  00:"
							+ MoneyFormat.padLeft(
									Integer.toString((int) (leftTimeInMilliseconds / 60000)), 2,
									"0")
							+ ":"
							+ MoneyFormat.padLeft(
									Integer
											.toString((int) (leftTimeInMilliseconds / 1000) % 60), 2,
									"0"));
		} else if (leftTimeInMilliseconds >= 3600000) {
			starter.activity.submitBtn.setEnabled(false);
			starter.activity.submitBtn.setText("即将发售");
		} else {
			Logger.error(FinanceProductDetailActivity.LOG_TAG, "开始抢购1");
			starter.activity.submitBtn.setEnabled(true);
			starter.activity.submitBtn.setText("开始抢购");
		}
	}
}
