/*
 * Handles a failed Cx20 request from NameIdActivity. The Volley error is reduced to a type key,
 * and that key picks a message from the ErrorMessages map. The loading indicator is hidden before
 * the message is toasted.
 */
package com.unicom.wopay.usermerge.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class NameIdErrorListener implements ErrorListener {
  final NameIdActivity activity;
  
  NameIdErrorListener(NameIdActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onErrorResponse(VolleyError error) {
    String errorType = VolleyErrorHelper.getErrorType(error);
    String errMessage = ErrorMessages.getErrorMap().get(errorType);
    this.activity.hideLoading();
    this.activity.showToast(errMessage);
  }
}
