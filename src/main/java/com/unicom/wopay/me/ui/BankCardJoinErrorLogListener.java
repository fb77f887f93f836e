/*
 * Volley error callback for BankCardJoinActivity. It dismisses the progress indicator, maps the
 * error to a type key, looks up its message and logs both under CLASS_TAG. It then toasts the
 * message.
 */
package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardJoinErrorLogListener implements com.android.volley.Response.ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinErrorLogListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgress();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessageMap().get(state);
		Logger.error(BankCardJoinActivity.CLASS_TAG, "state:" + state + "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}

}
