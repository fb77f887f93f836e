/*
 * Handles a failed request on the add-security-question screen: it hides the loading indicator,
 * maps the Volley error to a type and then to a user message, logs both under the screen's tag,
 * and shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class AddSecurityQuestionErrorHandler implements com.android.volley.Response.ErrorListener {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionErrorHandler(AddSecurityQuestionActivity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.android.volley.VolleyError error) {
	this.activity.hideLoading();
	String state = VolleyErrorHelper.getErrorType(error);
	String errorMsg = ErrorMessages.getMessages().get(state);
	Logger.error(AddSecurityQuestionActivity.TAG, "state:" + state
			+ "===errorMsg:" + errorMsg);
	activity.showToast(errorMsg);
}
}
