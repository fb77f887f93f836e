package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class PassSettingErrorListener implements com.a.a.w {
    final ResetPassActivity activity;

    PassSettingErrorListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
        activity.dismissLoading();
        // Same mapping as CipherKeyErrorListener, without logging; the result is shown as a toast.
        String ret_code = com.a.a.a.o.a(error);
        String err_msg = (String) ErrorMessages.getMessages().get(ret_code);
        activity.showToast(err_msg);
    }
}
