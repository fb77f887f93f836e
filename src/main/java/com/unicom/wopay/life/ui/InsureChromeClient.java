/*
 * Chrome client for the insurance screen's web view that passes each progress change on to
 * WebChromeClient's default handling.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InsureChromeClient extends WebChromeClient {
    final InsureActivity activity;

    InsureChromeClient(InsureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
