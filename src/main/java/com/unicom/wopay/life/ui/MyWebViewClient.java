/*
 * Ties WebView page events to the activity. A page start calls onClose, a finish calls
 * hideLoading, and a load error replaces the page with the local error page. Each of these
 * callbacks is logged under the activity's tag.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class MyWebViewClient extends WebViewClient {

    final AgentsRechargeActivity activity;

    MyWebViewClient(AgentsRechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads each clicked link in this same WebView and returns true to mark the navigation as
     * handled here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error(AgentsRechargeActivity.TAG, "shouldOverrideUrlLoading");
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.error(AgentsRechargeActivity.TAG, "onPageFinished");
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.error(AgentsRechargeActivity.TAG, "onPageStarted");
        activity.onClose();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error(AgentsRechargeActivity.TAG, "onReceivedError");
        activity.loadErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.error(AgentsRechargeActivity.TAG, "onReceivedSslError");
        handler.cancel();
    }
}
