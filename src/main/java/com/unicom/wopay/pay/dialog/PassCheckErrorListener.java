package com.unicom.wopay.pay.dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * Error listener bound to a PasswordDialog; it maps the error key through ErrorMessages.
 */
class PassCheckErrorListener implements ErrorListener {
    final PasswordDialog owner;

    PassCheckErrorListener(PasswordDialog passwordDialog) {
        owner = passwordDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        String s1 = VolleyErrorHelper.getErrorType(volleyerror);
        s1 = ErrorMessages.getMessageMap().get(s1);
        PasswordDialog.showErrorTip(owner, s1);
    }

}
