/*
 * Volley error listener for SafeFindLoginPassActivity requests: it hides the loading indicator,
 * reduces the failure to a state key through VolleyErrorHelper, and toasts the message mapped to
 * that key.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class SafeFindLoginPassErrorCallback implements ErrorListener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassErrorCallback(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // The indicator is hidden first, so it is cleared whatever message the lookup below finds.
        activity.hideLoading();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getErrorMessages().get(state);
        activity.showToast(errorMsg);
    }
}
