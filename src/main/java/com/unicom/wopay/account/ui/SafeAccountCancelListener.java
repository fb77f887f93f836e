/*
 * Cancel listener for dialogs on the safe-account screen; cancelling just dismisses the dialog,
 * and the stored activity is not used.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeAccountCancelListener implements DialogInterface.OnCancelListener {
	final SafeAccountActivity activity;

	SafeAccountCancelListener(SafeAccountActivity safeAccountActivity) {
		activity = safeAccountActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
