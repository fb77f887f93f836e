package com.unicom.wopay.account.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Network error on the first reset request: hides the loading dialog and toasts the message mapped
 * from the error state.
 */
class FindPassErrorListener implements w {
    final NewSafeFindLoginPassActivity activity;

    FindPassErrorListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        this.activity.dismissLoadingDialog();
        String state = o.a(error);
        String errorMsg = (String)ErrorMessages.getMessages().get(state);
        this.activity.showToast(errorMsg);
    }
}
