package com.unicom.wopay.pay.dialog;

import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error listener bound to a PasswordDialog; it maps the error key through ErrorMessages.
 */
class PassCheckErrorListener implements w {
    final PasswordDialog owner;

    PassCheckErrorListener(PasswordDialog passwordDialog) {
        owner = passwordDialog;
    }

    @Override
    public void onErrorResponse(ac volleyerror) {
        String s1 = com.a.a.a.o.a(volleyerror);
        s1 = (String)ErrorMessages.getMessageMap().get(s1);
    }

}
