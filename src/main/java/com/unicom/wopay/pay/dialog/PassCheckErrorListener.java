/*
 * Turns a Volley failure into a message for PasswordDialog. The error is reduced to a type key,
 * looked up in the ErrorMessages map, and passed to PasswordDialog.showErrorTip; a key with no
 * entry yields a null message.
 */
package com.unicom.wopay.pay.dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PassCheckErrorListener implements ErrorListener {
    final PasswordDialog owner;

    PassCheckErrorListener(PasswordDialog passwordDialog) {
        owner = passwordDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = VolleyErrorHelper.getErrorType(error);
        message = ErrorMessages.getMessageMap().get(message);
        PasswordDialog.showErrorTip(owner, message);
    }

}
