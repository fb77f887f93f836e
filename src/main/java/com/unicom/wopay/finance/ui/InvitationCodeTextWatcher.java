/*
 * Enables goonBtn exactly when codeEt holds at least one character, and checks again after every
 * edit.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class InvitationCodeTextWatcher implements TextWatcher {
	final FinanceInvitationCodeActivity activity;

	InvitationCodeTextWatcher(FinanceInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Reads codeEt rather than the editable passed in. A field holding only spaces still
		// counts as non-empty, so " " enables the button.
		activity.goonBtn.setEnabled(activity.codeEt.getText().toString().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
