/*
 * Keeps a MessageWebActivity reference and passes progress updates to the default WebChromeClient
 * handling without showing anything itself.
 */
package com.unicom.wopay.me.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MessageWebChromeClient extends WebChromeClient {

	final MessageWebActivity activity;
	
	MessageWebChromeClient(final MessageWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
