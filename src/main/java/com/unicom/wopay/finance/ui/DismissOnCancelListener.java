/*
 * Dismisses the dialog that reports a cancel, acting on the DialogInterface that onCancel
 * receives.
 */
package com.unicom.wopay.finance.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final FinanceBaseActivity dialog;

	DismissOnCancelListener(FinanceBaseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		arg0.dismiss();
	}
}
