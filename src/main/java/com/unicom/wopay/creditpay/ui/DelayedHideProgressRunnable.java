/*
 * Hides the activity's progress bar when run; routeFragment posts it with a 300 ms delay.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class DelayedHideProgressRunnable implements Runnable {
	final CreditPayActivity activity;

	DelayedHideProgressRunnable(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressBar.setVisibility(View.GONE);
	}
}
