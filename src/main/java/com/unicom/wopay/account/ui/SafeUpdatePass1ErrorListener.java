/*
 * On a network error for the first secret-update screen, dismisses the loading dialog and shows as
 * a toast the message that ErrorMessages maps to the type VolleyErrorHelper derives.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class SafeUpdatePass1ErrorListener implements com.android.volley.Response.ErrorListener {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1ErrorListener(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.android.volley.VolleyError error) {
	this.activity.dismissLoadingDialog();
	String state = VolleyErrorHelper.getErrorType(error);
	String errorMsg = ErrorMessages.getMessages().get(state);
	activity.showToast(errorMsg);
}
}
