/*
 * Handles a failed request of CouponBarCodeActivity. It hides loading, toasts the text that
 * ErrorMessages maps to the Volley error type, and switches the activity to its error view with
 * the server-not-responding string.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponBarCodeErrorListener implements com.android.volley.Response.ErrorListener {
    final CouponBarCodeActivity activity;

    CouponBarCodeErrorListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String error1 = ErrorMessages.getMessageMap().get(errorCode);

        activity.showToast(error1);
        activity.showErrorView(activity.getString(R.string.wopay_comm_server_not_responding));
    }
}
