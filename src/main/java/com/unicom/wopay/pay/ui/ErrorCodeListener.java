/*
 * On a failed Volley request from the password screen, it maps the error to a type code, looks up
 * that code's text in ErrorMessages, hides loading and shows the text through the activity's
 * showToast.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class ErrorCodeListener implements com.android.volley.Response.ErrorListener {
    final PassSettingActivity activity;

    ErrorCodeListener(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        String code = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(code);
        activity.hideLoading();
        activity.showToast(message);
    }
}
