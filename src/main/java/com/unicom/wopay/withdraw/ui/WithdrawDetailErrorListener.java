/*
 * Failure handler for the withdraw screen's detail request. It hides progress, maps the Volley
 * error to a key through VolleyErrorHelper and shows the ErrorMessages text for that key as a
 * toast.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class WithdrawDetailErrorListener implements com.android.volley.Response.ErrorListener {
  final WithdrawActivity activity;

  WithdrawDetailErrorListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    activity.hideProgress();
    String errorKey = VolleyErrorHelper.getErrorType(error);
    String message = ErrorMessages.getMessages().get(errorKey);
    activity.showToast(message);
  }
}
