/*
 * Error listener for CouponDetailActivity requests. It hides the loading indicator, then toasts
 * the text that ErrorMessages maps to the error type from VolleyErrorHelper, leaving the list
 * content unchanged.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponDetailErrorListener implements com.android.volley.Response.ErrorListener {
    final CouponDetailActivity activity;

    CouponDetailErrorListener(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errMsg = ErrorMessages.getMessageMap().get(errorCode);
        activity.showToast(errMsg);
    }
}
