/*
 * A WebChromeClient bound to the agreement activity; its progress callback passes each value to
 * the default handling and changes no state on the activity.
 */
package com.unicom.wopay.recharge.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RechargeBankAgreeWebChromeClient extends WebChromeClient{
    final RechargeBankAgreeActivity activity;

    RechargeBankAgreeWebChromeClient(RechargeBankAgreeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webContent, int newProgress) {
        super.onProgressChanged(webContent, newProgress);
    }
}
