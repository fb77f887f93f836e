/*
 * Volley error callback for ResetPassActivity's cipher key request: it closes the loading
 * indicator, maps the error to a code, looks up that code's message, logs both and shows the
 * message as a toast.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CipherKeyErrorListener implements com.android.volley.Response.ErrorListener {
    final ResetPassActivity activity;

    CipherKeyErrorListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String ret_code = VolleyErrorHelper.getErrorType(error);
        String err_msg = ErrorMessages.getMessages().get(ret_code);
        Logger.d(ResetPassActivity.TAG, "state:" + ret_code + "===errorMsg:" + err_msg);
        activity.showToast(err_msg);
    }
}
