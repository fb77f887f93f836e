/*
 * Re-evaluates the bank card form's two buttons after every text edit. It clears any shown error,
 * enables submit only when all four conditions hold, and toggles the SMS button by phone length
 * unless pending is set.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardJoinTextWatcher2 implements TextWatcher {
	private final FinanceBankCardJoinActivity activity;

	BankCardJoinTextWatcher2(FinanceBankCardJoinActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.clearError();

		// Spaces are removed before counting, so a phone typed with grouping spaces still counts
		// as 11 digits. The SMS code is trimmed and must be exactly 6 characters.
		if ((activity.mobileEdt.getText().toString().replace(" ", "").length() == 11)
				&& (activity.selectedBank != null) && activity.smsSent
				&& (activity.smsEdt.getText().toString().trim().length() == 6))
			activity.submitBtn.setEnabled(true);
		else {
			activity.submitBtn.setEnabled(false);
		}
		if (activity.mobileEdt.getText().toString().replace(" ", "").length() == 11) {
			// While pending is set, the SMS button keeps its current state whatever is typed.
			if (!activity.pending) {
				activity.sendSmsBtn.setEnabled(true);
			}
		} else {
			if (!activity.pending) {
				activity.sendSmsBtn.setEnabled(false);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
