/*
 * Dialog button handler that only dismisses the dialog; WalletModel uses it for the cancel button
 * of the real-name prompt.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final WalletModel model;

	DismissClickListener(WalletModel model) {
		this.model = model;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
