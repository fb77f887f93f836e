/*
 * When a MoreActivity dialog is cancelled, this only dismisses it and touches no request or state.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MoreDialogCancelListener implements DialogInterface.OnCancelListener {

	final MoreActivity activity;
	
	MoreDialogCancelListener(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
