/*
 * Handles a failed Volley request for TransferActivity the same way as the general error listener.
 * The progress indicator is dismissed first, then the error is turned into a type string that
 * selects the message shown as a toast.
 */
package com.unicom.wopay.transfer.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles error of getting Key from server
 * 
 */
class TransferActivityKeyErrorListener implements ErrorListener {

    final TransferActivity activity;

    TransferActivityKeyErrorListener(TransferActivity activity) {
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
