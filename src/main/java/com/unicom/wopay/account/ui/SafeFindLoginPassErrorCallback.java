package com.unicom.wopay.account.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Network error path for the verify request.
 */
class SafeFindLoginPassErrorCallback implements w {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassErrorCallback(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(ac error) {
        activity.hideLoading();
        String state = o.a(error);
        // The error state is looked up in a shared table. A state with no entry yields null, which
        // is passed on unchanged.
        String errorMsg = (String) ErrorMessages.getErrorMessages().get(state);
        activity.showToast(errorMsg);
    }
}
