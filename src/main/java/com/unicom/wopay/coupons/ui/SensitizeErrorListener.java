/*
 * Handles a failed request from CouponSensitizeActivity. It hides the loading view and passes the
 * message that ErrorMessages maps to the error's type to the activity's showError.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class SensitizeErrorListener implements com.android.volley.Response.ErrorListener {

    final CouponSensitizeActivity activity;

    SensitizeErrorListener(CouponSensitizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(errorCode);
        activity.showError(message);
    }

}
