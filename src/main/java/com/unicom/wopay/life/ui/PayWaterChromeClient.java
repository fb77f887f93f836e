/*
 * Chrome client for PayWaterActivity's web view that passes progress updates to the default
 * WebChromeClient behaviour and adds nothing.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWaterChromeClient extends WebChromeClient {

    final PayWaterActivity activity;

    PayWaterChromeClient(PayWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
