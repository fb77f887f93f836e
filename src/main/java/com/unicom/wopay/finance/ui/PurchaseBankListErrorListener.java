/*
 * Reports a failed bank-list request on the purchase screen. It calls onClose and maps the Volley
 * error to a type string. It looks up the message for that type in ErrorMessages, logs both under
 * the purchase activity's TAG, and shows the message as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PurchaseBankListErrorListener implements ErrorListener {
    final FinanceMammonPurchaseActivity activity;

    PurchaseBankListErrorListener(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.onClose();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(FinanceMammonPurchaseActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
