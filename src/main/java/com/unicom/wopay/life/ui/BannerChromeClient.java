/*
 * Chrome client for BannerWebViewActivity's web view. Progress updates go to the default
 * WebChromeClient handling, and nothing else is done with them.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BannerChromeClient extends WebChromeClient {

    final BannerWebViewActivity activity;

    BannerChromeClient(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

    }
}
