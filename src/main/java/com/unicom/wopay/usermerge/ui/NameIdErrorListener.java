package com.unicom.wopay.usermerge.ui;

import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error callback paired with NameIdResponseListener for the query sent from NameIdActivity.onOpen.
 */
class NameIdErrorListener implements w {
  final NameIdActivity activity;
  
  NameIdErrorListener(NameIdActivity paramNameIdActivity) {
    this.activity = paramNameIdActivity;
  }
  
  @Override
  public void onErrorResponse(ac paramVolleyError) {
    String str1 = com.a.a.a.o.a(paramVolleyError);
    String str2 = (String)ErrorMessages.getErrorMap().get(str1);
  }
}
