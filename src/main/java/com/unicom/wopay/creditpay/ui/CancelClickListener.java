/*
 * Closes the retry dialog of CreditTransListFragment without reloading, so the list keeps whatever
 * rows it already holds.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final CreditTransListFragment fragment;
	
	CancelClickListener(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
