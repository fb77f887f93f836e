/*
 * Runnable posted once a session token arrives. It unlocks the code field and disables the code
 * button. It then starts a countdown of 120001 ms ticking every 1000 ms, kept in the activity's
 * countDownTimer.
 */
package com.unicom.wopay.account.ui;

class SafeFindLoginPass1CountdownStarter implements Runnable {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1CountdownStarter(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	@Override
	public void run() {
		activity.verifyCodeEdit.setEnabled(true);
		activity.getVerifyCodeBtn.setEnabled(false);
		activity.countDownTimer = new SafeFindLoginPass1Countdown(this, 120001L,
				1000L);
	
		activity.countDownTimer.start();
	}
}
