/*
 * Top-area close handler for SecurityLevel2Dialog. It sets the logged-in flag, calls
 * setFirstLogin, logs the flag and then dismisses, which calls setFirstLogin again.
 */
package com.unicom.wopay.dialog;

import android.view.View;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;

class SecurityLevel2TopCloseListener implements View.OnClickListener {

	final SecurityLevel2Dialog dialog;

	SecurityLevel2TopCloseListener(SecurityLevel2Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MyApplication.setLoggedIn(true);
		dialog.prefs.setFirstLogin();
		MyApplication.getInstance();
		Logger.error("main", "promotionbale is "+MyApplication.isLoggedIn());
		dialog.dismiss();
		
	}

	
}
