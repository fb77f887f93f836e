/*
 * Broadcast receiver owned by VerifyPasswordDialog. On the text-change action it enables the
 * dialog's confirm button when the password field's getOutput3() is above zero and disables it
 * otherwise, and it ignores any other action.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TextChangeReceiver2 extends BroadcastReceiver {

	final VerifyPasswordDialog dialog;

	TextChangeReceiver2(VerifyPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {
			if (dialog.passwordEdit.getOutput3() > 0) {
				dialog.confirmButton.setEnabled(true);

			} else
				dialog.confirmButton.setEnabled(false);
		}
	}
}
