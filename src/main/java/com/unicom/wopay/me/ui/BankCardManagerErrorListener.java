/*
 * Volley error callback for the card manager screen. It hides the loading dialog, maps the error
 * to a type code through VolleyErrorHelper, looks that code up in the shared error-message map and
 * shows the found text as a toast.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardManagerErrorListener implements ErrorListener {

    final BankCardManagerActivity activity;

    BankCardManagerErrorListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is hidden first, so the screen is released before any message is looked up.
        activity.dismissLoadingDialog();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorResult = ErrorMessages.getErrorMap().get(errorCode);
        activity.showToast(errorResult);
    }
}
