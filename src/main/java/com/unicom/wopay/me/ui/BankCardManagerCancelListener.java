/*
 * Cancel listener for a dialog on the card manager screen; cancelling only dismisses the dialog.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class BankCardManagerCancelListener implements
		DialogInterface.OnCancelListener {

	final BankCardManagerActivity activity;

	BankCardManagerCancelListener(BankCardManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();

	}
}
