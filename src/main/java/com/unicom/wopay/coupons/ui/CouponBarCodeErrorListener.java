package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class CouponBarCodeErrorListener implements com.a.a.w {
    final CouponBarCodeActivity activity;

    CouponBarCodeErrorListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
        activity.hideLoading();
        String errorCode = com.a.a.a.o.a(error);
        String error1 = ErrorMessages.getMessageMap().get(errorCode);

        // The toast carries the mapped message. The error view always shows the not-responding
        // text.
        activity.showToast(error1);
        activity.showErrorView(activity.getString(R.string.wopay_comm_server_not_responding));
    }
}
