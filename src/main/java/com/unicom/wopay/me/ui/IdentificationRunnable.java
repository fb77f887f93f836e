/*
 * Runnable that calls the identification activity's submitInBackground each time it runs.
 */
package com.unicom.wopay.me.ui;

class IdentificationRunnable implements Runnable {
	final IdentificationActivity activity;

	IdentificationRunnable(IdentificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitInBackground();
	}

}
