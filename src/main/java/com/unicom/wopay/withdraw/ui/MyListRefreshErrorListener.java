/*
 * Failure handler for the list screen's refresh request. Like MyListErrorListener, it hides
 * loading, maps the Volley error to a key, fetches the matching ErrorMessages text and shows it as
 * a toast.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MyListRefreshErrorListener implements com.android.volley.Response.ErrorListener {
  final WithdrawMyListActivity activity;

  MyListRefreshErrorListener(WithdrawMyListActivity activity) {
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
