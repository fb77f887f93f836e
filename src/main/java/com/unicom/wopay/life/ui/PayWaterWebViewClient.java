/*
 * Web view client for PayWaterActivity that logs each page event and drives the loading indicator
 * and the error page. Page start calls onClose, page finish calls hideLoading, a load error shows
 * the error page, and an SSL error cancels the load. URL navigation keeps the default
 * WebViewClient behaviour, so links open inside the web view.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class PayWaterWebViewClient extends WebViewClient {

    final PayWaterActivity activity;

    PayWaterWebViewClient(PayWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.error(PayWaterActivity.TAG, "onPageFinished");
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // onClose (show loading) runs after the superclass call, and onPageFinished hides it again.
        Logger.error(PayWaterActivity.TAG, "onPageStarted");
        super.onPageStarted(view, url, favicon);
        activity.onClose();

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Logger.error(PayWaterActivity.TAG, "onReceivedError");
        activity.showErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        Logger.error(PayWaterActivity.TAG, "onReceivedSslError");

        // cancel() stops the load instead of proceeding, so a page with a certificate error never
        // loads, and no error page is shown in this case.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error(PayWaterActivity.TAG, "shouldOverrideUrlLoading");
        return super.shouldOverrideUrlLoading(view, url);
    }
}
