/*
 * Volley error callback for the pay password screen's account query. It hides the loading
 * indicator, maps the error to a type key with VolleyErrorHelper, looks up that key's text in
 * ErrorMessages and shows it as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;

class PayPassAccountErrorListener implements ErrorListener {
    final SafeUpdatePayPassActivity activity;

    PayPassAccountErrorListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }
}
