package com.unicom.wopay.account.ui;

import com.a.a.a.o;
import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Failure path for the account info request: closes loading and toasts the message mapped from the
 * error state, with no logging.
 */
class UserInfoErrorListener implements w {
    final SafeUpdateLoginPassActivity activity;

    UserInfoErrorListener(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        activity.dismissLoading();
        String state = o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }
}
