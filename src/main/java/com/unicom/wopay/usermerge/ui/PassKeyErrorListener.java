/*
 * Handles a failed cipher-key request. The owning UlistActivity hides its loading indicator, and a
 * toast shows the message ErrorMessages maps to the Volley error type. The dialog's context is
 * cast to UlistActivity, so the dialog must have been created from that activity.
 */
package com.unicom.wopay.usermerge.ui;

import android.widget.Toast;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PassKeyErrorListener implements ErrorListener {
  final UlistPassDialog dialog;
  
  PassKeyErrorListener(UlistPassDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onErrorResponse(VolleyError error) {
    ((UlistActivity)this.dialog.context).hideLoading();
    String errorType = VolleyErrorHelper.getErrorType(error);
    String errMessage = ErrorMessages.getErrorMap().get(errorType);
    Toast.makeText((UlistActivity)this.dialog.context, errMessage, Toast.LENGTH_SHORT).show();
  }
}
