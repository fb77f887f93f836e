package com.unicom.wopay.account.ui;

import com.a.a.a.o;
import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Failure path for the question lookup: closes loading, logs the state and toasts its mapped
 * message.
 */
class PayPassQuestionErrorListener implements w {
    final SafeUpdatePayPassActivity activity;

    PayPassQuestionErrorListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        activity.dismissLoading();
        String state = o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(state);
        Logger.error(SafeUpdatePayPassActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
