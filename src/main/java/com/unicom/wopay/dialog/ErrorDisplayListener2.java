package com.unicom.wopay.dialog;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * On a request failure, hides the owner's loading dialog, turns the error into a code with
 * VolleyErrorHelper, looks that code up in ErrorMessages and shows the resulting text as a toast.
 */
class ErrorDisplayListener2 implements com.android.volley.Response.ErrorListener {
    final LoginDialog owner;

    ErrorDisplayListener2(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.dismissLoadingDialog();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        owner.showToast(errorMsg);
    }

}
