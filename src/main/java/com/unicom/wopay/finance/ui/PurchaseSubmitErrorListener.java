/*
 * Reports a failed purchase submission. It calls onClose and maps the Volley error type to a
 * message from ErrorMessages. It logs both under the purchase activity's TAG and, unlike the other
 * purchase error listeners, shows the message with showError rather than as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PurchaseSubmitErrorListener implements ErrorListener {
    final FinanceMammonPurchaseActivity activity;

    PurchaseSubmitErrorListener(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.onClose();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(FinanceMammonPurchaseActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showError(errorMsg);
    }
}
