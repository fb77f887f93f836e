package com.unicom.wopay.me.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardManagerErrorListener implements w {

    final BankCardManagerActivity activity;

    BankCardManagerErrorListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        activity.dismissLoadingDialog();
        String errorCode = o.a(error);
        String errorResult = (String) ErrorMessages.getErrorMap().get(errorCode);
        activity.showToast(errorResult);
    }
}
