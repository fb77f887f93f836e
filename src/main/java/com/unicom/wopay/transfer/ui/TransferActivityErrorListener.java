/*
 * Volley error callback for TransferActivity requests. It dismisses the progress indicator first
 * so the screen is released, then reduces the error to a type string through VolleyErrorHelper and
 * shows the message mapped to that type as a toast.
 */
package com.unicom.wopay.transfer.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles the errors from server
 * 
 */
class TransferActivityErrorListener implements ErrorListener {

    final TransferActivity activity;

    TransferActivityErrorListener(TransferActivity activity) {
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
