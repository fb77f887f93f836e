/*
 * Dismisses a cancelled dialog on the second secret-update screen; the stored activity reference
 * is not used here.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeUpdatePass2CancelListener implements DialogInterface.OnCancelListener {
final SafeUpdateSecretPass2Activity activity;

SafeUpdatePass2CancelListener(SafeUpdateSecretPass2Activity activity) {
	this.activity = activity;
}

@Override
public void onCancel(DialogInterface dialog) {
	dialog.dismiss();
}
}
