package com.unicom.wopay.pay.dialog;

import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error listener for PassInputDialog requests; it looks up the display text for the error key in
 * ErrorMessages.
 */
class PassInputErrorListener implements w {
    final PassInputDialog owner;

    PassInputErrorListener(PassInputDialog m) {
        owner = m;
    }

    @Override
    public void onErrorResponse(ac volleyerror) {
        String s = com.a.a.a.o.a(volleyerror);
        String s1 = (String) ErrorMessages.getMessageMap().get(s);
    }
}
