/*
 * Volley error callback for the cipher key request that precedes a pay password change. It hides
 * the loading indicator, maps the error to a type key and message through VolleyErrorHelper and
 * ErrorMessages, logs both under the activity's TAG and shows a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PayPassCipherKeyErrorListener implements ErrorListener {
    final SafeUpdatePayPassActivity activity;

    PayPassCipherKeyErrorListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(SafeUpdatePayPassActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
