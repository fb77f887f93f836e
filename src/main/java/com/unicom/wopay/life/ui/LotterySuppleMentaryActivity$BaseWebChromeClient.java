package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps the activity only for later use; progress updates get the default handling.
 */
class LotterySuppleMentaryActivity$BaseWebChromeClient extends WebChromeClient {
	final LotterySuppleMentaryActivity activity;

	LotterySuppleMentaryActivity$BaseWebChromeClient(
			LotterySuppleMentaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
