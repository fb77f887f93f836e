package com.unicom.wopay.withdraw.ui;

import android.view.View;

import com.unicom.wopay.R;

//查询手续费
class AmountFocusListener implements View.OnFocusChangeListener {
	final WithdrawActivity activity;

	AmountFocusListener(WithdrawActivity instance) {
		activity = instance;
	}

	/**
	 * On focus loss, empty text shows the amount prompt. A zero value, such as "0" or "0.0", is
	 * rejected. Non-numeric text throws. fee is cleared before the query.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFoucs) {
		if (!hasFoucs) {
			String amount = activity.cashAmountEdt.getText().toString().trim();
			if (amount.length() == 0) {
				activity.showError(activity.getString(R.string.wopay_withdraw_inputAmount));
			} else {
				activity.cashAmount = Double.valueOf(amount);
				if (activity.cashAmount == 0.0) {
					activity.showError(activity.getString(R.string.wopay_withdraw_inputAmount));
				} else {
					activity.cashAmount = Double.valueOf(amount);
					activity. showError("");
					activity.fee = -1;
					activity.queryFee();
				}
			}
		}
	}
}
