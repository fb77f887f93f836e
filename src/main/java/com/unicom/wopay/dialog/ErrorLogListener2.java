/*
 * Handles a request failure by closing the owner's loading dialog and converting the error to a
 * code with VolleyErrorHelper. It then fetches the matching text from ErrorMessages, logs code and
 * text under LoginDialog.TAG, and toasts the text.
 */
package com.unicom.wopay.dialog;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class ErrorLogListener2 implements com.android.volley.Response.ErrorListener {
    final LoginDialog owner;

    ErrorLogListener2(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.dismissLoadingDialog();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(LoginDialog.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        owner.showToast(errorMsg);
    }
}
