/*
 * Handles a failed Volley request for the pay activity by mapping the error to a message, logging
 * it, swapping in the activity's error page and hiding the loading indicator.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PurchaseOrderPayErrorListener implements ErrorListener
{
    final PurchaseOrderPayActivity activity;
    
    PurchaseOrderPayErrorListener(PurchaseOrderPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError ve)
    {
        // The error type string returned here is the lookup key into ErrorMessages, so the message
        // logged matches that category.
        String state = VolleyErrorHelper.getErrorType(ve);
        String errorMsg = ErrorMessages.getInstance().get(state);
        Logger.error(PurchaseOrderPayActivity.TAG, (new StringBuilder("state:")).append(state).append("===errorMsg:").append(errorMsg).toString());
        activity.loadErrorPage();
        // Hidden here because a failed request would otherwise leave the indicator showing.
        activity.ivCircle.setVisibility(View.GONE);
    }
}
