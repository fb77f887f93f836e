package com.unicom.wopay.wallet.view;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error path for the card number request. It dismisses loading under the same resumed check as the
 * success path.
 */
class CardNumberErrorListener implements w {
    final WochangeAcountActivity activity;

    CardNumberErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        if (activity.resumed) {
            activity.dismissLoading();
        }

        String errorCode = o.a(error);
        String errorMessage = (String) ErrorMessages.getMessages().get(errorCode);
    }
}
