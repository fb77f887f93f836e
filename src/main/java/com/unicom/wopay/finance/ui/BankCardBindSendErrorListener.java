/*
 * Handles a failed send request on the bind screen. onClose runs first, then VolleyErrorHelper
 * reduces the error to a type key, and the ErrorMessages entry for that key becomes the text.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles network errors for the bind flow's send request. It logs under TAG and shows a toast.
 */
class BankCardBindSendErrorListener implements ErrorListener {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindSendErrorListener(FinanceMammonBankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// onClose comes before the lookup, so it runs even if the lookup or the toast fails.
		activity.onClose();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceMammonBankCardBindActivity.TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
