/*
 * On the purchase screen, enables the SMS code field and disables the send button. It then starts
 * a new ResendCountDownTimer built from this runnable, 120001 and 1000, kept as the activity's
 * countDownTimer.
 */
package com.unicom.wopay.finance.ui;

class PurchaseCountdownStartRunnable implements Runnable {
	final FinanceProductPurchaseActivity activity;

	PurchaseCountdownStartRunnable(FinanceProductPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.smsCodeEdit.setEnabled(true);
		activity.sendSmsButton.setEnabled(false);
		activity.countDownTimer = new ResendCountDownTimer(this, 120001, 1000);
		activity.countDownTimer.start();
	}
}
