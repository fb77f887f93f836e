/*
 * Passes page-load progress for the completion form's WebView unchanged to the default
 * WebChromeClient handling.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LotterySuppleMentaryChromeClient extends WebChromeClient {
	final LotterySuppleMentaryActivity activity;

	LotterySuppleMentaryChromeClient(
			LotterySuppleMentaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
