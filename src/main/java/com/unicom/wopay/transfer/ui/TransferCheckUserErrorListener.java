/*
 * Volley error callback for the target-user request of TransferCheckActivity. It dismisses the
 * progress indicator, maps the error to a type string with VolleyErrorHelper, and shows that
 * type's message from the shared table as a toast.
 */
package com.unicom.wopay.transfer.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles errors from server
 * 
 */
class TransferCheckUserErrorListener implements ErrorListener {

    final TransferCheckActivity activity;

    TransferCheckUserErrorListener(TransferCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissProgress();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(errorCode);
        this.activity.showToast(message);
    }

}
