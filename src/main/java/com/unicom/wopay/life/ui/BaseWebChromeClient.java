/*
 * Passes page-load progress straight to the default WebChromeClient behavior. The activity passed
 * in is only stored in a field.
 */
package com.unicom.wopay.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaseWebChromeClient extends WebChromeClient {

    final AgentsRechargeActivity activity;

    BaseWebChromeClient(AgentsRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int i) {
        super.onProgressChanged(view, i);
    }
}
