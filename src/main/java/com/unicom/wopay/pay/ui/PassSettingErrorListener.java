/*
 * Volley error callback for the reset password submission: it closes the activity's loading
 * indicator, maps the error to a code, looks up the matching message and shows it as a toast,
 * without logging.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PassSettingErrorListener implements com.android.volley.Response.ErrorListener {
    final ResetPassActivity activity;

    PassSettingErrorListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String ret_code = VolleyErrorHelper.getErrorType(error);
        String err_msg = ErrorMessages.getMessages().get(ret_code);
        activity.showToast(err_msg);
    }
}
