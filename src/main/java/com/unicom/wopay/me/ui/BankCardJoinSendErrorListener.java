/*
 * Volley error callback for BankCardJoinActivity requests. It dismisses the progress indicator,
 * converts the error to a type key and toasts the matching ErrorMessages text.
 */
package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardJoinSendErrorListener implements com.android.volley.Response.ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinSendErrorListener(BankCardJoinActivity activity) {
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
