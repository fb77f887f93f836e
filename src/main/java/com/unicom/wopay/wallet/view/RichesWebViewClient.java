/*
 * WebViewClient for RichesActivity that keeps navigation inside the web view and drives the
 * activity's loading indicator. The indicator is shown when a page starts and hidden when it
 * finishes. Load errors switch to the activity's error page. A start URL that contains a fixed
 * local return URL stops loading and goes back to the wallet.
 */
package com.unicom.wopay.wallet.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class RichesWebViewClient extends WebViewClient {
    private final RichesActivity activity;

    RichesWebViewClient(RichesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.debug(RichesActivity.TAG, "onReceivedSslError");
        // Cancelling the handler refuses any page whose certificate check fails, so such pages do
        // not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.debug(RichesActivity.TAG, "shouldOverrideUrlLoading");
        // Loading the URL in the same view and returning true keeps every link inside this
        // WebView.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        Logger.debug(RichesActivity.TAG, "onPageFinished");
        this.activity.hideLoading();
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Logger.debug(RichesActivity.TAG, "onPageStarted");
        super.onPageStarted(webView, url, favicon);
        this.activity.showLoading();
        if (url.contains("http://localhost/returnapp")) {
            // Loading is stopped first, so the web view does not go on loading the return URL
            // while the activity moves to the wallet.
            this.activity.webView.stopLoading();
            this.activity.goToWallet();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger.debug(RichesActivity.TAG, "onReceivedError.errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
        // The error page is loaded before the default handling runs.
        activity.loadErrorPage();
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
