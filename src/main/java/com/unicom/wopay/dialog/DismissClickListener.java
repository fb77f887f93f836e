/*
 * Dialog button handler that only dismisses the dialog whose button was pressed.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final LoginVerifyDialog owner;

	DismissClickListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface action, int which) {
		action.dismiss();
	}
}
