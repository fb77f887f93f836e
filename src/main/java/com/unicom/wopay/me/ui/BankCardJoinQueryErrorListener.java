/*
 * Volley error callback for BankCardJoinActivity requests. It dismisses the progress indicator,
 * converts the error to a type key and toasts the ErrorMessages text for it.
 */
package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardJoinQueryErrorListener implements com.android.volley.Response.ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinQueryErrorListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgress();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessageMap().get(state);
		activity.showToast(errorMsg);
	}

}
