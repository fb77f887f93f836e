package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * Hides loading and shows the message mapped from the error's code as the password screen's error tip.
 */
class ErrorToastListener implements com.android.volley.Response.ErrorListener {
    final PassSettingActivity activity;

    ErrorToastListener(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        String code = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(code);
        activity.hideLoading();
        activity.setErrorTip(message);
    }
}
