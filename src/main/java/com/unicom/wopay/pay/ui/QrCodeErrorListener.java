/*
 * Volley error callback for ScanActivity's payment code request: it closes the base loading
 * dialog, maps the error to a code and message, logs both and switches the screen to its error
 * layout through showError.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class QrCodeErrorListener implements com.android.volley.Response.ErrorListener {
    final ScanActivity activity;

    QrCodeErrorListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissLoading();
        String ret_code = VolleyErrorHelper.getErrorType(error);
        String err_msg = ErrorMessages.getMessages().get(ret_code);
        Logger.d(ScanActivity.TAG, "state:" + ret_code + "===errorMsg:" + err_msg);
        activity.showError(err_msg);
    }
}
