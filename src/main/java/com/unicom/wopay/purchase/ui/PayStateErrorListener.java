/*
 * Handles a network failure of the pay-state request. It stops the loading indicator, maps the
 * Volley error to a message text, logs both and shows the message as a toast.
 */
package com.unicom.wopay.purchase.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PayStateErrorListener implements ErrorListener {
    final PurchaseOrderPayActivity activity;

    PayStateErrorListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        String state = VolleyErrorHelper.getErrorType(error);
        // The error type string is the lookup key; a type missing from the map yields null, which
        // is logged and passed to the toast as is.
        String errorMsg = ErrorMessages.getMessageMap().get(state);
        Logger.error(PurchaseOrderPayActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
