/*
 * Watches page loads in the pay activity's WebView, logging each step. When a page begins loading
 * a URL that carries the product-list marker, it stops the load, returns to PurchaseActivity and
 * closes the pay screen. Load errors switch the activity to its error page, SSL errors cancel the
 * request, and other URLs load inside the same WebView.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.wopay.utils.Logger;

class PurchaseOrderPayWebViewClient extends WebViewClient
{
    
    final PurchaseOrderPayActivity activity;
    
    
    PurchaseOrderPayWebViewClient(PurchaseOrderPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        Logger.error(PurchaseOrderPayActivity.TAG, (new StringBuilder("onPageFinished ")).append(url).toString());
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        Logger.error(PurchaseOrderPayActivity.TAG, (new StringBuilder("onPageStarted ")).append(url).toString());
        // Only the all-upper and all-lower spellings of the marker are matched; a mixed-case URL
        // loads normally.
        if(url.contains("http://BK_PRODUCTLIST/") || url.contains("http://bk_productlist/"))
        {
            // Stopping first keeps the marker URL, which is used only as a signal, from loading
            // while the activity switches screens.
            view.stopLoading();
            Logger.error(PurchaseOrderPayActivity.TAG, (new StringBuilder("page started run......")).toString());
            Intent intentMain = new Intent(activity,PurchaseActivity.class);
            // With CLEAR_TOP, an existing PurchaseActivity in the task is brought forward and the
            // activities above it are finished, rather than a second copy being stacked.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intentMain);
            activity.finish();
        }
        else
        {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Logger.error(PurchaseOrderPayActivity.TAG, "onReceivedError");
        activity.loadErrorPage();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        Logger.error(PurchaseOrderPayActivity.TAG, "onReceivedSslError");
        // Cancelling means a page whose certificate fails is never shown; the WebView stops that
        // load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.error(PurchaseOrderPayActivity.TAG, (new StringBuilder("shouldOverrideUrlLoading")).append(url).toString());
        // Returning false lets the WebView load every link itself instead of passing it to another
        // app.
        return false;
    }
}
