/*
 * Routes the game WebView's page events into GameActivity: a page start calls onClose, a finish
 * calls hideLoading, a load error shows the bundled error page, and a certificate error stops the
 * load.
 */
package com.unicom.wopay.life.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class GameWebViewClient extends WebViewClient {
    final GameActivity activity;
    GameWebViewClient(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.error(GameActivity.TAG, "onPageFinished");
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.error(GameActivity.TAG, "onPageStarted");
        super.onPageStarted(view, url, favicon);
        // Runs after the superclass hook on each page start, the error page included.
        activity.onClose();

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error(GameActivity.TAG, "onReceivedError");
        activity.showErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.error(GameActivity.TAG, "onReceivedSslError");
        // Cancelling makes the load fail on any certificate error rather than go ahead.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error(GameActivity.TAG, "shouldOverrideUrlLoading");
        // The default return lets the WebView load the link itself instead of handing it to
        // another app.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
