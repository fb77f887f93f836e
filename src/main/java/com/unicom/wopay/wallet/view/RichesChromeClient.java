/*
 * WebChromeClient for RichesActivity's web view. It passes progress updates to the default
 * implementation without handling them itself.
 */
package com.unicom.wopay.wallet.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RichesChromeClient extends WebChromeClient {
    private final RichesActivity activity;

    RichesChromeClient(RichesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }
}
