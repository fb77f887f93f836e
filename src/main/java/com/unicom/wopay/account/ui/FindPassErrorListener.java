/*
 * Volley error callback for the find-password screen that closes the loading dialog and toasts the
 * message mapped from the error type; unlike its sibling listeners it logs nothing.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class FindPassErrorListener implements ErrorListener {
    final NewSafeFindLoginPassActivity activity;

    FindPassErrorListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoadingDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        this.activity.showToast(errorMsg);
    }
}
