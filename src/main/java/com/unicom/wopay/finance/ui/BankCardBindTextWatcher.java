/*
 * Re-checks the bind screen's buttons after every text change. Submit is enabled only when the
 * mobile number has 11 digits, a bank is selected, mobileValid is set and the code has 6
 * characters. The send-code button follows the mobile number's length unless smsSent is set.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardBindTextWatcher implements TextWatcher {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindTextWatcher(FinanceMammonBankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The shown error is cleared on every edit, before the checks run.
		activity.clearError();
		// The code is trimmed, so " 123456 " counts as 6, while the mobile number has all its
		// spaces removed.
		if (activity.mobileNumEt.getText().toString().replace(" ", "").length() == 11
				&& activity.selectedBank != null && activity.mobileValid
				&& activity.smsNumEt.getText().toString().trim().length() == 6) {
			activity.submitBtn.setEnabled(true);
		} else {
			activity.submitBtn.setEnabled(false);
		}

		if (activity.mobileNumEt.getText().toString().replace(" ", "")
				.length() == 11) {
			// While smsSent is true the countdown timer owns the send button, so the button is
			// left unchanged.
			if (!activity.smsSent) {
				activity.sendSmsBtn.setEnabled(true);
			}
		} else {
			if (!activity.smsSent) {
				activity.sendSmsBtn.setEnabled(false);
			}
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
