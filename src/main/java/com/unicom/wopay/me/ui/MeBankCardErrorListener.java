package com.unicom.wopay.me.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class MeBankCardErrorListener implements w {
    final MeMainActivity activity;

    MeBankCardErrorListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {

        // Hides the progress dialog, then maps the state from o.a to a message and shows it as a
        // toast.
        activity.dismissProgressDialog();
        String state = o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }

}
