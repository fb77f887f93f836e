/*
 * Prepares CouponSensitizeActivity for code entry: enables and focuses the code field, disables
 * the code button, and starts a fresh countdown timer with one-second ticks, stored on the
 * activity.
 */
package com.unicom.wopay.coupons.ui;

class CouponSensitizeCountdownStarter implements Runnable {
	final CouponSensitizeActivity activity;

	CouponSensitizeCountdownStarter(CouponSensitizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.codeEdit.setEnabled(true);
		activity.codeEdit.requestFocus();
		activity.getCodeBtn.setEnabled(false);
		activity.countDownTimer = new CouponSensitizeCountDownTimer(this,
				120001L, 1000L);
		activity.countDownTimer.start();
	}
}
