/*
 * Starts the two-minute resend wait on the bind screen: it enables the code field, disables the
 * send button and keeps the started BankCardBindCountdownTimer in countDownTimer.
 */
package com.unicom.wopay.finance.ui;

class BankCardBindCountdownStarter implements Runnable {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindCountdownStarter(FinanceMammonBankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.smsNumEt.setEnabled(true);
		activity.sendSmsBtn.setEnabled(false);
		// 2分钟倒计时
		activity.countDownTimer = (new BankCardBindCountdownTimer(this, 1000 * 120 + 1,
				1000)).start();
	}
}
