/*
 * Runs the pay button. A full-bill payment is submitted directly. A custom amount is first checked
 * by a validator chosen from the "credit_bill_install" argument: isAmountValid for "0" and
 * validateCustomAmount for "1". Any other value submits nothing.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

import com.unicom.wopay.utils.Logger;

class PayButtonClickListener implements View.OnClickListener {

	final BillPaybackFragment fragment;
	
	PayButtonClickListener(BillPaybackFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.isFullBill) {
			fragment.submitPayment();
		} else {
			Logger.error("back", "is install : " + fragment.getArguments().getString("credit_bill_install"));
			
			if ("0".equals(fragment.getArguments().getString("credit_bill_install"))) {
				if (fragment.isAmountValid()) {
					Logger.error("back", "run...0");
					
					fragment.submitPayment();
				}
			}
			if ("1".equals(fragment.getArguments().getString("credit_bill_install"))) {
				
				if (fragment.validateCustomAmount()) {
					Logger.error("back", "run...1");
					
					fragment.submitPayment();
				}
			}
		}
	}

}
