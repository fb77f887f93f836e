/*
 * Error listener for CouponBarCodeActivity requests whose failure needs no visible feedback. It
 * hides the loading indicator and shows neither a toast nor the error view, so the current screen
 * stays as it is.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponBarCodeSilentErrorListener implements com.android.volley.Response.ErrorListener {
    final CouponBarCodeActivity activity;

    CouponBarCodeSilentErrorListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String error1 = ErrorMessages.getMessageMap().get(errorCode);
    }
}
