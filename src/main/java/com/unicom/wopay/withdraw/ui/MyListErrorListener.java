/*
 * Failure handler for the bank card list request. It hides the loading indicator, turns the Volley
 * error into a key with VolleyErrorHelper, looks that key up in ErrorMessages and shows the text
 * as a toast.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MyListErrorListener implements com.android.volley.Response.ErrorListener {
  final WithdrawMyListActivity activity;

  MyListErrorListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    activity.dismissLoading();
    String errorKey = VolleyErrorHelper.getErrorType(error);
    String message = ErrorMessages.getMessages().get(errorKey);
    activity.showToast(message);
  }
}
