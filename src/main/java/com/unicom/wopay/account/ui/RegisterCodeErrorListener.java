package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Network error on the registration code request: logs under TAG, then toasts the message mapped
 * from the error state.
 */
class RegisterCodeErrorListener implements ErrorListener {
    final Register1Activity activity;

    RegisterCodeErrorListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(Register1Activity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        this.activity.showToast(errorMsg);
    }
}
