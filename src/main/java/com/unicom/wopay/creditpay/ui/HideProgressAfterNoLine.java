/*
 * Hides the host activity's progress bar, reaching it through the callback's activity field;
 * ResultCallback posts it 300 ms after choosing the no-line screen.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class HideProgressAfterNoLine implements Runnable {
	final ResultCallback resultCallback;

	HideProgressAfterNoLine(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		resultCallback.activity.progressBar.setVisibility(View.GONE);
	}
}
