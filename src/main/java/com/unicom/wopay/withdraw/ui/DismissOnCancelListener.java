/*
 * Dismisses the dialog it is attached to when that dialog is cancelled. WithdrawListActivity
 * attaches it to its loading dialog.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final WithdrawListActivity activity;
	DismissOnCancelListener(WithdrawListActivity instance) {
		activity = instance;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
