/*
 * Drives the loading and error UI of RechargeBankAgreeActivity's WebView from page events. Page
 * start shows the activity's loading dialog, page finish dismisses it, and a load error makes the
 * activity load its error page. Every event is logged at error level under the activity's TAG, and
 * all links stay inside the same WebView.
 */
package com.unicom.wopay.recharge.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

/**
 * 银行卡充值.服务协议
 *
 */
class RechargeBankAgreeWebClient extends WebViewClient {

    /**
     * 外围类
     */
    final RechargeBankAgreeActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankAgreeWebClient(RechargeBankAgreeActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.error(RechargeBankAgreeActivity.TAG, "onPageFinished");
        // Closes the dialog opened in onPageStarted before the default handling runs.
        activity.dismissLoadingDialog();
        super.onPageFinished(view, url);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String,
     * android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.error(RechargeBankAgreeActivity.TAG, "onPageStarted");
        activity.showLoadingDialog();
        super.onPageStarted(view, url, favicon);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error(RechargeBankAgreeActivity.TAG, "onReceivedError");
        // The activity replaces the failed content with its error page; the default handling
        // follows.
        activity.loadErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView,
     * android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.error(RechargeBankAgreeActivity.TAG, "onReceivedSslError");
        // Cancelling refuses the load on any certificate error, so the page is not shown and the
        // super call, which would also cancel, is skipped.
        handler.cancel();
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error(RechargeBankAgreeActivity.TAG, "shouldOverrideUrlLoading");
        // Every link is loaded in this same WebView, which fires onPageStarted again for the new
        // page. Returning true tells the WebView the navigation was handled here, so no outside
        // browser opens.
        view.loadUrl(url);
        return true;
    }
}
