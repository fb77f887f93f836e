/*
 * Runnable that wipes the pattern drawn on the gesture-password screen's lock view when run.
 */
package com.unicom.wopay.account.ui;

class ClearLockRunnable implements Runnable {

	final GesturePassCreateActivity activity;

	ClearLockRunnable(GesturePassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lockView.clearPattern();
	}
}
