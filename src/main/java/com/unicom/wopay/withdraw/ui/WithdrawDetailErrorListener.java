package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class WithdrawDetailErrorListener implements com.a.a.w {
  final WithdrawActivity activity;

  WithdrawDetailErrorListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(com.a.a.ac error) {
    activity.hideProgress();
    String errorKey = com.a.a.a.o.a(error);
    String message = (String) ErrorMessages.getMessages().get(errorKey);
    activity.showToast(message);
  }
}
