/*
 * Cancel callback for a dialog in BankCardJoinActivity; cancelling only dismisses the dialog and
 * leaves activity state unchanged.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class BankCardJoinCancelListener implements DialogInterface.OnCancelListener {

	final BankCardJoinActivity activity;

	BankCardJoinCancelListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
