/*
 * Handles a failed exchange submission by hiding the loading view and showing a failure dialog.
 * The dialog's message comes from ErrorMessages for the error's type, and its single button only
 * dismisses it.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class ExchangeErrorListener implements com.android.volley.Response.ErrorListener {

    private final ExchangeECardActivity activity;

    ExchangeErrorListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.hideLoading();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(errorCode);
        String response_msg = message;
        // For NetworkError and GenericError, the mapped message is replaced by the
        // wopay_comm_network_not_power_pull string; every other type keeps the ErrorMessages text.
        if ("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)) {
            response_msg = activity.getString(R.string.wopay_comm_network_not_power_pull);
        }
        new AlertDialogBuilder(activity)
                .setTitle("兑换失败！").setIcon(R.drawable.wopay_coupon_pay_fail)
                .setMessage(response_msg)
                .setPositiveButton("知道了", new ExchangeErrorDismissListener(this))
                .buildDialog().show();
    }

}
