/*
 * Volley error callback for the wallet main screen. It calls onClose, reduces the error to a code
 * with VolleyErrorHelper, and toasts the message the shared map gives for that code.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class WalletErrorListener implements com.android.volley.Response.ErrorListener {
    private final WalletMainActivity activity;

    WalletErrorListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.onClose();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
        activity.showToast(errorMessage);
    }
}
