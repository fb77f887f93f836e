/*
 * Handles a failed join request. onClose runs first, then VolleyErrorHelper reduces the error to a
 * type key, and the ErrorMessages entry for that key becomes the text.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles network errors for the join flow. It logs under TAG and shows a toast.
 */
class BankCardJoinErrorListener implements ErrorListener {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinErrorListener(FinanceMammonBankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();
		// The same key always maps to the same text, whichever join request failed.
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceMammonBankCardJoinActivity.TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
