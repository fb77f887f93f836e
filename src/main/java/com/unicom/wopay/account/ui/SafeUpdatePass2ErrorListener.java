/*
 * Handles a network failure on the second secret-update screen: it closes the loading dialog, maps
 * the Volley error to a type and a user message, logs both under the screen's TAG, and toasts the
 * message.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class SafeUpdatePass2ErrorListener implements com.android.volley.Response.ErrorListener {
final SafeUpdateSecretPass2Activity activity;

SafeUpdatePass2ErrorListener(SafeUpdateSecretPass2Activity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.android.volley.VolleyError error) {
	this.activity.dismissLoadingDialog();
	String state = VolleyErrorHelper.getErrorType(error);
	String errorMsg = ErrorMessages.getMessages().get(state);
	Logger.error(SafeUpdateSecretPass2Activity.TAG, "state:" + state + "===errorMsg:"
			+ errorMsg);
	activity.showToast(errorMsg);
}
}
