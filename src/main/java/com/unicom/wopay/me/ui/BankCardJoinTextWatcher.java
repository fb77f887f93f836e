/*
 * Text watcher for BankCardJoinActivity's inputs. It re-evaluates button states both before and
 * during each edit and clears the error tip on every change. It also replaces a null bankNumber
 * with an empty string before updateButtonStates runs.
 */
package com.unicom.wopay.me.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardJoinTextWatcher implements TextWatcher {

	final BankCardJoinActivity activity;

	BankCardJoinTextWatcher(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.updateButtonStates("");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.showErrorTip("");

		if (activity.bankNumber == null) {
			activity.bankNumber = "";
		}

		activity.updateButtonStates("");

	}

}
