/*
 * Error callback for a LoginActivity Volley request. It closes the loading dialog, gets an error
 * type from VolleyErrorHelper, looks up the matching message in ErrorMessages, writes type and
 * message to the log and then shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class LoginRequestErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginRequestErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoadingDialog();
        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(LoginActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
