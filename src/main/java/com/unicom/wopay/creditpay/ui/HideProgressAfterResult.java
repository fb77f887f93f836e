/*
 * Hides the progress bar of the activity behind the given callback; ResultCallback posts it with a
 * 300 ms delay before pushing a fragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class HideProgressAfterResult implements Runnable {
	final ResultCallback resultCallback;

	HideProgressAfterResult(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		resultCallback.activity.progressBar.setVisibility(View.GONE);
	}
}
