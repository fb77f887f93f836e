/*
 * Cancel listener for dialogs on the first login-password recovery screen; cancelling just
 * dismisses the dialog and leaves the activity untouched.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeFindLoginPass1CancelListener implements DialogInterface.OnCancelListener {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1CancelListener(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
