/*
 * Reports a failed product-main request. It calls onClose and turns the Volley error into a type
 * string with VolleyErrorHelper. It looks up that type's message in ErrorMessages, logs the type
 * and the message under the activity's TAG, and shows the message as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductMainErrorListener implements ErrorListener {
    final FinanceMammonProductMainActivity activity;

    ProductMainErrorListener(FinanceMammonProductMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.onClose();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(FinanceMammonProductMainActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
