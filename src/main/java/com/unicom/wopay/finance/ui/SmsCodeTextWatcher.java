/*
 * One watcher serves two activities. Each constructor sets exactly one of the two references and
 * leaves the other null, and afterTextChanged calls the submit check of whichever one is set.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the submit button of either card-join screen when the SMS code changes.
 */
class SmsCodeTextWatcher implements TextWatcher {
	final FinanceBankCardJoinActivity activity;
	final FinanceMammonBankCardJoinActivity mammonActivity;

	SmsCodeTextWatcher(FinanceBankCardJoinActivity activity) {
		this.activity = activity;
		this.mammonActivity = null;
	}

	SmsCodeTextWatcher(FinanceMammonBankCardJoinActivity activity) {
		this.activity = null;
		this.mammonActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// For example, when the watcher is built with FinanceMammonBankCardJoinActivity, activity
		// is null and updateSubmitButtonState runs.
		if (activity != null) {
			activity.updateSubmitState();
		} else {
			mammonActivity.updateSubmitButtonState();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
