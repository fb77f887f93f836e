/*
 * Dialog button handler whose only action is to close the dialog that raised the click.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
	final LoginVerifyDialog owner;

	DismissOnClickListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface action, int which) {
		action.dismiss();
	}
}
