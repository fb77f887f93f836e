/*
 * Error callback for a RegisterAllActivity Volley request. It hides the loading indicator, turns
 * the VolleyError into a type string through VolleyErrorHelper, looks up that type's message in
 * ErrorMessages, logs both values, and shows the message in a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RegisterAllErrorCallback implements com.android.volley.Response.ErrorListener {
    final RegisterAllActivity activity;

    RegisterAllErrorCallback(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.hideLoading();

        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.debug(RegisterAllActivity.TAG, "state:" + state
                + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
