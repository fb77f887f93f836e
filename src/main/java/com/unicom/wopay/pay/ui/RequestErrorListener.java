/*
 * Handles Volley failures on the payment setting screen: it hides loading, maps the error to a
 * type code, looks up that code's text in ErrorMessages and shows it through showToast.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RequestErrorListener implements com.android.volley.Response.ErrorListener {
    final PaySettingActivity activity;

    RequestErrorListener(PaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String code = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(code);
        activity.showToast(message);
    }
}
