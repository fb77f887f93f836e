package com.unicom.wopay.usermerge.ui;

import android.widget.Toast;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PassKeyErrorListener implements ErrorListener {
  final UlistPassDialog dialog;
  
  PassKeyErrorListener(UlistPassDialog paramUlistPassDialog) {
    this.dialog = paramUlistPassDialog;
  }
  
  /**
   * Hides the loading indicator started in requestCipherKey so it does not stay visible after a
   * failed key request.
   */
  @Override
  public void onErrorResponse(VolleyError paramVolleyError) {
    ((UlistActivity)this.dialog.context).hideLoading();
    String str1 = VolleyErrorHelper.getErrorType(paramVolleyError);
    String str2 = ErrorMessages.getErrorMap().get(str1);
    Toast.makeText((UlistActivity)this.dialog.context, str2, Toast.LENGTH_SHORT).show();
  }
}
