/*
 * Close-icon handler for SecurityLevel2Dialog. It calls setFirstLogin and sets the logged-in flag,
 * then dismisses; the dialog's dismiss calls setFirstLogin a second time.
 */
package com.unicom.wopay.dialog;

import android.view.View;

import com.unicom.wopay.main.MyApplication;

class SecurityLevel2CloseListener implements View.OnClickListener {

	final SecurityLevel2Dialog dialog;

	SecurityLevel2CloseListener(SecurityLevel2Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.prefs.setFirstLogin();
		MyApplication.setLoggedIn(true);
		dialog.dismiss();
	}

	
}
