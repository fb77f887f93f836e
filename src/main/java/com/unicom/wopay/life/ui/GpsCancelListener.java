/*
 * Cancel listener for LifeGpsActivity dialogs that only dismisses the dialog and does no other
 * cleanup.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class GpsCancelListener implements DialogInterface.OnCancelListener {
	final LifeGpsActivity activity;

	GpsCancelListener(LifeGpsActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
