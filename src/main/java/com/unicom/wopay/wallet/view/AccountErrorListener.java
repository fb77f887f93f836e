/*
 * Error callback for an account request of WochangeAcountActivity. It resolves the Volley error to
 * a type key and looks up the matching message in ErrorMessages.
 */
package com.unicom.wopay.wallet.view;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class AccountErrorListener implements ErrorListener {
    final WochangeAcountActivity activity;

    AccountErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessages().get(errorCode);
    }
}
