/*
 * Starts the two-minute resend wait on the join screen: it enables the code field, disables the
 * send button and keeps the started BankCardJoinCountdownTimer in countDownTimer.
 */
package com.unicom.wopay.finance.ui;

class BankCardJoinCountdownStarter implements Runnable {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinCountdownStarter(FinanceMammonBankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.smsEdit.setEnabled(true);
		activity.sendSmsButton.setEnabled(false);
		// 2分钟倒计时
		activity.countDownTimer = (new BankCardJoinCountdownTimer(this,
				1000 * 120 + 1, 1000)).start();
	}
}
