/*
 * Handles failed transaction-record requests of TransrecodActivity. It hides loading, toasts a
 * message for the error type, and calls onOpen.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class TransrecodErrorListener implements com.android.volley.Response.ErrorListener {
    final TransrecodActivity activity;

    TransrecodErrorListener(TransrecodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String error1 = ErrorMessages.getMessageMap().get(errorCode);

        // Network and generic errors replace the mapped text with the activity's network hint
        // string, and every other type keeps the ErrorMessages text.
        if ("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)) {
            error1 = activity.getString(R.string.wopay_comm_network_not_power_pull);
        }
        activity.showToast(error1);
        activity.onOpen();
    }
}
