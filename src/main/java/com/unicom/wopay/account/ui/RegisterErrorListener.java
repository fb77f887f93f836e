/*
 * Volley error callback of Register1Activity whose body matches RegisterCodeErrorListener line for
 * line.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Network error on registration verification: logs under TAG, then toasts the mapped message.
 */
class RegisterErrorListener implements ErrorListener {
    final Register1Activity activity;

    RegisterErrorListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress dialog is dismissed before the lookup, so it closes whatever the error
        // type.
        this.activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        // The error type selects the user text from the shared message table; both values are
        // logged and the text alone is toasted.
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(Register1Activity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        this.activity.showToast(errorMsg);
    }
}
