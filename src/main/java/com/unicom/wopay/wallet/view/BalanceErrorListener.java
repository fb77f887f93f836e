package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.response.ErrorMessages;

class BalanceErrorListener implements com.android.volley.Response.ErrorListener {

    private final WalletMainActivity activity;

    BalanceErrorListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Only closes the module dialog; the looked-up message is not shown.
        activity.dismissModuleDialog();
        String errorCode = com.a.a.a.o.a(error);
        String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
    }
}
