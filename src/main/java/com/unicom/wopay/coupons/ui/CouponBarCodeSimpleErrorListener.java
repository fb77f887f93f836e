/*
 * Error listener for CouponBarCodeActivity that hides the loading indicator and toasts the text
 * mapped from the Volley error type. It leaves out the switch to the error view that
 * CouponBarCodeErrorListener adds.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponBarCodeSimpleErrorListener implements com.android.volley.Response.ErrorListener {
    final CouponBarCodeActivity activity;

    CouponBarCodeSimpleErrorListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String error1 = ErrorMessages.getMessageMap().get(errorCode);
        activity.showToast(error1);
    }
}
