/*
 * Chrome client for the repayment page's web view that passes progress updates straight to the
 * default WebChromeClient behaviour.
 */
package com.unicom.wopay.creditpay.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final CreditPayWebActivity activity;

    ProgressWebChromeClient(CreditPayWebActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
