package com.unicom.wopay.account.ui;

import com.a.a.a.o;
import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Failure path for the login password change: closes loading, refocuses the old password field,
 * logs the state and toasts its mapped message.
 */
class UpdateLoginPassErrorListener implements w {
    final SafeUpdateLoginPassActivity activity;

    UpdateLoginPassErrorListener(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        activity.dismissLoading();
        activity.oldPassEdt.requestFocus();
        String state = o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(state);
        Logger.error(SafeUpdateLoginPassActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
