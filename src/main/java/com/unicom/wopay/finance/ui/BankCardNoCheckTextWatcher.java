/*
 * After each edit of the watched field, asks the card number check activity to update its next
 * button; nothing happens before or during the change.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardNoCheckTextWatcher implements TextWatcher {
	final FinanceMammonBankCardNoCheckActivity activity;

	BankCardNoCheckTextWatcher(FinanceMammonBankCardNoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Runs after the change, so the activity works from the field's final text.
		activity.updateNextButtonState();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
