/*
 * Negative button handler for a MoreActivity dialog; it only dismisses the dialog and takes no
 * other action.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MoreCancelListener implements DialogInterface.OnClickListener {
	
	final MoreActivity activity;
	
	MoreCancelListener(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
