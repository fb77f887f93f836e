package com.unicom.wopay.wallet.view;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error path for the account list request; it leaves the activity's state untouched.
 */
class AccountErrorListener implements w {
    final WochangeAcountActivity activity;

    AccountErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        String errorCode = o.a(error);
        String errorMessage = (String) ErrorMessages.getMessages().get(errorCode);
    }
}
