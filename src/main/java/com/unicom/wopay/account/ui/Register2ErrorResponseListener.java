/*
 * Error callback for a Register2Activity Volley request. It dismisses the progress dialog so the
 * screen is usable again, maps the VolleyError to a type string and then to a message through
 * ErrorMessages, logs the pair, and shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class Register2ErrorResponseListener implements com.android.volley.Response.ErrorListener {
    final Register2Activity activity;

    Register2ErrorResponseListener(
            Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.dismissProgressDialog();

        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.debug(Register2Activity.TAG, "state:" + state
                + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
