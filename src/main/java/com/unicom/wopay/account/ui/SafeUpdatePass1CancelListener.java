/*
 * Dismisses a cancelled dialog on the first secret-update screen; the stored activity reference is
 * not used here.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeUpdatePass1CancelListener implements DialogInterface.OnCancelListener {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1CancelListener(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

@Override
public void onCancel(DialogInterface dialog) {
	dialog.dismiss();
}
}
