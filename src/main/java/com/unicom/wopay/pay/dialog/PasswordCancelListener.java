/*
 * Cancel button handler for PasswordDialog. It dismisses the dialog and still fires the host's
 * onCompleted callback.
 */
package com.unicom.wopay.pay.dialog;

import android.view.View;

class PasswordCancelListener implements View.OnClickListener {

	final PasswordDialog dialog;
	
	PasswordCancelListener(PasswordDialog d) {
		this.dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		this.dialog.listener.onCompleted();	
	}

}
