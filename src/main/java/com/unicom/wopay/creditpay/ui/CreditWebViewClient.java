package com.unicom.wopay.creditpay.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

/**
 * Forwards page events to the owning activity: a loading dialog covers each page load, and a load
 * error switches the activity to its error page.
 */
class CreditWebViewClient extends WebViewClient
{
    final CreditPayWebActivity owner;
    
    CreditWebViewClient(CreditPayWebActivity paramCreditPayWebActivity)
    {
        owner = paramCreditPayWebActivity;
    }
    
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        Logger.error(CreditPayWebActivity.TAG, "onPageFinished");
        owner.dismissLoadingDialog();
        super.onPageFinished(paramWebView, paramString);
    }
    
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        Logger.error(CreditPayWebActivity.TAG, "onPageStarted");
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        owner.showLoadingDialog();
    }
    
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        Logger.error(CreditPayWebActivity.TAG, "onReceivedError");
        owner.loadErrorPage();
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }
    
    /**
     * A certificate error cancels the load; unlike onReceivedError, no error page is shown.
     */
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
    {
        Logger.error(CreditPayWebActivity.TAG, "onReceivedSslError");
        // 证书校验失败时不继续加载
        paramSslErrorHandler.cancel();
    }
    
    /**
     * Every link opens in this same WebView; returning true stops the system from handing it to
     * another app.
     */
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        Logger.error(CreditPayWebActivity.TAG, "shouldOverrideUrlLoading");
        paramWebView.loadUrl(paramString);
        return true;
    }
}
