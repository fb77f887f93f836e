/*
 * Positive-button handler for the abandon-order prompt: it reloads the URL stored through setUrl,
 * not the current page, and then dismisses the dialog.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
	final BannerWebViewActivity2 activity;

	ReloadClickListener(BannerWebViewActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.webView.loadUrl(this.activity.url);
		dialog.dismiss();
	}
}
