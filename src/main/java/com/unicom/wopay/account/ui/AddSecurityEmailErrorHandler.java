/*
 * Turns a failed network request from the security-email screen into a toast: it hides the loading
 * indicator, classifies the error, and looks up the matching user message.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class AddSecurityEmailErrorHandler implements com.android.volley.Response.ErrorListener {
final AddSecurityEmailActivity activity;

AddSecurityEmailErrorHandler(AddSecurityEmailActivity activity) {
	this.activity = activity;
}

public void onErrorResponse(com.android.volley.VolleyError error) {
	this.activity.hideLoading();
	String state = VolleyErrorHelper.getErrorType(error);
	String errorMsg = ErrorMessages.getMessages().get(state);
	activity.showToast(errorMsg);
}
}
