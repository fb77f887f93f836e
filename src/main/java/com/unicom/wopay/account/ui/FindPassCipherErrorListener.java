/*
 * Turns a failed Volley request of the find-password screen into a user message, closing the
 * loading dialog before the error is mapped.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Network error on the key request: logs the state and mapped message under TAG, then shows the
 * toast.
 */
class FindPassCipherErrorListener implements ErrorListener {
    final NewSafeFindLoginPassActivity activity;

    FindPassCipherErrorListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed before anything else, so it is gone whatever the error type turns
        // out to be.
        this.activity.dismissLoadingDialog();
        // The error type is the key into the shared message table, and the looked-up text is what
        // gets both logged and toasted.
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(NewSafeFindLoginPassActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        this.activity.showToast(errorMsg);
    }
}
