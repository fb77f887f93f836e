/*
 * Handles a network failure of the goods list request by logging the mapped message and showing it
 * as a toast.
 */
package com.unicom.wopay.purchase.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PurchaseListErrorListener implements ErrorListener {
    final PurchaseActivity activity;

    PurchaseListErrorListener(PurchaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessageMap().get(state);
        Logger.error(PurchaseActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
        // The list is still redrawn after a failure, so the screen refreshes with the goods it
        // already holds.
        activity.loadList();
    }
}
