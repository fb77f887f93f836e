/*
 * Handles a failed account-count request for WochangeAcountActivity. It closes the loading
 * indicator, maps the Volley error to a type key, and toasts the text ErrorMessages holds for that
 * key.
 */
package com.unicom.wopay.wallet.view;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class AccountCountErrorListener implements ErrorListener {
    final WochangeAcountActivity activity;

    AccountCountErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();

        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMessage);
    }
}
