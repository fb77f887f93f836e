package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class ResetPassErrorListener implements com.a.a.w {
    final ResetPassActivity activity;

    ResetPassErrorListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.a.a.ac error) {
        // Hides loading first, then toasts the message mapped from the error's code.
        activity.hideLoading();
        String code = com.a.a.a.o.a(error);
        String message = ErrorMessages.getMessages().get(code);
        activity.showToast(message);
    }
}
