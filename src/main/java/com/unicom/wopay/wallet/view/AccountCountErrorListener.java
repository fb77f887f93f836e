package com.unicom.wopay.wallet.view;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class AccountCountErrorListener implements w {
    final WochangeAcountActivity activity;

    AccountCountErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        // Loading is dismissed before the toast, whatever the error code is.
        activity.dismissLoading();

        String errorCode = o.a(error);
        String errorMessage = (String) ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMessage);
    }
}
