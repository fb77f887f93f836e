/*
 * Lets page script call wo.refreshOnAndroid() to reload the activity's URL. The reload is posted
 * to the UI thread, because bridge calls arrive on another thread.
 */
package com.unicom.wopay.life.ui;

import android.webkit.JavascriptInterface;

class JsBridge {
    final AgentsRechargeActivity activity;

    JsBridge(AgentsRechargeActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void refreshOnAndroid() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadPage();
            }
        });
    }
}
