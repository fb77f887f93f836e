/*
 * Click handler that clears the repayment amount field of its fragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class AmountClearClickListener implements View.OnClickListener {

	final BillPaybackFragment fragment;
	
	AmountClearClickListener(BillPaybackFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Empties the custom repayment amount.
	 */
	@Override
	public void onClick(View v) {
		// Setting "" also fires any text watchers attached to the field.
		fragment.sumEditText.setText("");
	}
}
