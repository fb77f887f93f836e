/*
 * Volley error callback for the bank-list request on the account screen. It hides the loading
 * indicator, reduces the error to a code through VolleyErrorHelper, and toasts the message the
 * shared ErrorMessages map holds for that code.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankListErrorListener implements com.android.volley.Response.ErrorListener {
    private final WochangeAcountActivity activity;

    BankListErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.dismissLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
        this.activity.showToast(errorMessage);
    }
}
