/*
 * Closes the retry dialog and calls loadTransactions again. The failure paths have already stepped
 * pageIndex back, so the same page is requested.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	final CreditTransListFragment fragment;
	
	RetryClickListener(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.loadTransactions();
	}
	
	
}
