/*
 * Hides the activity's progress bar; showToast posts it 300 ms after a message is shown.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

/**
 * 隐藏加载进度条
 */
class HideProgressRunnable implements Runnable {
	final CreditPayActivity activity;

	HideProgressRunnable(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressBar.setVisibility(View.GONE);
	}
}
