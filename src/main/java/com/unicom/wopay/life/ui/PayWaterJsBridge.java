/*
 * Object exposed to the PayWaterActivity page as a JavaScript interface. refreshOnAndroid, called
 * from page script, moves to the UI thread and rebuilds homeUrl from getSsoBaseUrl, the session id
 * and the URL-encoded routeUrl. It then loads that URL and rebinds the web view. Without a base
 * URL it falls back to loadPayPage, and an exception shows the error page.
 */
package com.unicom.wopay.life.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.unicom.wopay.utils.Logger;

import java.net.URLEncoder;

class PayWaterJsBridge {

    final PayWaterActivity activity;

    PayWaterJsBridge(PayWaterActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void refreshOnAndroid() {
        // JavaScript interface calls arrive off the UI thread, but WebView and view methods must
        // run on it, so the work is posted with runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String base_url = activity.getSsoBaseUrl();
                if (!TextUtils.isEmpty(base_url)) {
                    try {
                        // For example, base "B", session "S" and route "a/b?c=1" give
                        // B;jsessionid=S?backurl=a%2Fb%3Fc%3D1.
                        activity.homeUrl = base_url + ";jsessionid="
                                + activity.sessionHelper.getSessionId() + "?backurl="
                                + URLEncoder.encode(activity.routeUrl, "UTF-8");
                        Logger.error("paywater", "homeUrl ===== \n "
                                + base_url);
                        activity.setUrl(activity.homeUrl);
                        activity.webView.loadUrl(activity.homeUrl);

                        activity.bindWebView(activity.webView, PayWaterActivity.TAG);
                    } catch (Exception e) {
                        activity.showErrorPage();
                        e.printStackTrace();
                    }
                } else {
                    activity.loadPayPage();
                }
            }
        });
    }
}
