package com.unicom.wopay.dialog;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorLogListener2 implements com.a.a.w {
    final LoginDialog owner;

    ErrorLogListener2(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
        owner.dismissLoadingDialog();
        String errorCode = com.a.a.a.o.a(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(LoginDialog.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        owner.showToast(errorMsg);
    }
}
