/*
 * Negative-button handler of the delete-contact dialog; it only closes the dialog and leaves the
 * contact list as it was.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final TransferUserSelectActivity activity;

	CancelDeleteListener(TransferUserSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
