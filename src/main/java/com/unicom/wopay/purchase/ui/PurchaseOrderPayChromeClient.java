/*
 * Keeps the pay activity's loading indicator in step with WebView page progress, and records each
 * progress value in the activity's loadState field.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PurchaseOrderPayChromeClient extends WebChromeClient
{
    
    final PurchaseOrderPayActivity activity;
    
    
    PurchaseOrderPayChromeClient(PurchaseOrderPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        activity.loadState = newProgress;
        // Only exactly 100 hides the indicator, so any later load that reports a lower value shows
        // it again.
        if (100 == newProgress)
        {
            activity.ivCircle.setVisibility(View.GONE);
        }
        else
        {
            activity.ivCircle.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
