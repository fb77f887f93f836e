/*
 * Cancel callback for a dialog shown by BankCardCheckActivity; cancelling only dismisses the
 * dialog and changes no activity state.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class BankCardCheckCancelListener implements DialogInterface.OnCancelListener {

	final BankCardCheckActivity activity;

	BankCardCheckCancelListener(BankCardCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
	
}
