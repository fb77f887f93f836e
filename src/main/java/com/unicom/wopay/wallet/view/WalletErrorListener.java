package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.response.ErrorMessages;

class WalletErrorListener implements com.android.volley.Response.ErrorListener {
    private final WalletMainActivity activity;

    WalletErrorListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Closes first, then toasts whatever the map holds for the error code.
        activity.onClose();
        String errorCode = com.a.a.a.o.a(error);
        String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
        activity.showToast(errorMessage);
    }
}
