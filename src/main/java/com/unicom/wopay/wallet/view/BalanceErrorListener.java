/*
 * Volley error callback for the wallet balance request. It closes the module dialog so the screen
 * is not left blocked after the request fails.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BalanceErrorListener implements com.android.volley.Response.ErrorListener {

    private final WalletMainActivity activity;

    BalanceErrorListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissModuleDialog();
        // VolleyErrorHelper reduces the error to a code string, and that code keys the shared
        // message map.
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
    }
}
