/*
 * Ties a WebView's page lifecycle to CreditPayWebActivity: a loading dialog shows when a page
 * starts and is dismissed when it finishes, and a load error switches to the activity's error
 * page. Each callback logs its name at error level under the activity's TAG.
 */
package com.unicom.wopay.creditpay.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class CreditWebViewClient extends WebViewClient
{
    final CreditPayWebActivity owner;
    
    CreditWebViewClient(CreditPayWebActivity activity)
    {
        owner = activity;
    }
    
    public void onPageFinished(WebView view, String url)
    {
        Logger.error(CreditPayWebActivity.TAG, "onPageFinished");
        owner.dismissLoadingDialog();
        super.onPageFinished(view, url);
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        Logger.error(CreditPayWebActivity.TAG, "onPageStarted");
        // The superclass runs before the loading dialog is shown.
        super.onPageStarted(view, url, favicon);
        owner.showLoadingDialog();
    }
    
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Logger.error(CreditPayWebActivity.TAG, "onReceivedError");
        // Loads the error page before the superclass handler runs.
        owner.loadErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        Logger.error(CreditPayWebActivity.TAG, "onReceivedSslError");
        // 证书校验失败时不继续加载
        handler.cancel();
    }
    
    /**
     * Every navigation is loaded inside this same WebView; returning true tells the WebView the
     * URL has been handled here.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.error(CreditPayWebActivity.TAG, "shouldOverrideUrlLoading");
        view.loadUrl(url);
        return true;
    }
}
