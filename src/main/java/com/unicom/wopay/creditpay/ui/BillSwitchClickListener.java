/*
 * Toggles the fragment between full-bill and custom-amount mode on each click of the switch image.
 * It swaps the image background and shows either totalAmountTv or the custom input layout. Leaving
 * custom mode also hides the inline error label.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

import com.unicom.wopay.R;

class BillSwitchClickListener implements View.OnClickListener {

	final BillPaybackFragment fragment;
	
	BillSwitchClickListener(BillPaybackFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.isFullBill) {
			fragment.isFullBill = false;
			v.setBackgroundResource(R.drawable.wopay_credit_bill_switch_off);
			fragment.totalAmountTv.setVisibility(View.GONE);
			fragment.customLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.isFullBill = true;
			v.setBackgroundResource(R.drawable.wopay_credit_bill_switch_on);
			fragment.customLayout.setVisibility(View.GONE);
			fragment.totalAmountTv.setVisibility(View.VISIBLE);
			fragment.errorTv.setVisibility(View.GONE);
		}
	}
	
}
