/*
 * Receiver for the textChange broadcast action. It enables the dialog's confirm button while
 * owner.passwordEdit.getOutput3() is above zero and disables it at zero or below. Broadcasts with
 * any other action are ignored.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TextChangeReceiver extends BroadcastReceiver {
	final LoginVerifyDialog owner;
	TextChangeReceiver(LoginVerifyDialog owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {

			if(owner.passwordEdit.getOutput3()>0){
				owner.confirmButton.setEnabled(true);
			}else{
				owner.confirmButton.setEnabled(false);
			}

		}

	}
}
