/*
 * After each edit of the amount field, hands control to the purchase activity's onAmountChanged;
 * the before and on-change callbacks are empty.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PurchaseAmountWatcher implements TextWatcher {
	final FinanceProductPurchaseActivity activity;

	PurchaseAmountWatcher(FinanceProductPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Fires on every edit, including a deletion that leaves the field empty.
		activity.onAmountChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
