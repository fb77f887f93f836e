package com.unicom.wopay.usermerge.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * Error callback paired with NameIdResponseListener for the query sent from NameIdActivity.onOpen.
 */
class NameIdErrorListener implements ErrorListener {
  final NameIdActivity activity;
  
  NameIdErrorListener(NameIdActivity paramNameIdActivity) {
    this.activity = paramNameIdActivity;
  }
  
  @Override
  public void onErrorResponse(VolleyError paramVolleyError) {
    String str1 = VolleyErrorHelper.getErrorType(paramVolleyError);
    String str2 = ErrorMessages.getErrorMap().get(str1);
    this.activity.hideLoading();
    this.activity.showToast(str2);
  }
}
