/*
 * Chrome client for MoreLinkWebActivity whose progress callback only defers to the default
 * WebChromeClient behaviour; the activity is not touched here.
 */
package com.unicom.wopay.me.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MoreLinkChromeClient extends WebChromeClient {
	
	final MoreLinkWebActivity activity;

	MoreLinkChromeClient(MoreLinkWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
