package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Handles network errors for the join flow. It logs under TAG26 and shows a toast.
 */
class BankCardJoinErrorListener implements w {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinErrorListener(FinanceMammonBankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		activity.onClose();
		String state = o.a(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceMammonBankCardJoinActivity.TAG26, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
