/*
 * Promotion-button handler for SecurityLevel2Dialog. It sets the logged-in flag, calls
 * setFirstLogin, logs both values and opens the safe account screen. Unlike the two close
 * listeners, it does not dismiss the dialog.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.account.ui.NewSafeAccountActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;

class SecurityLevel2PromotionListener implements View.OnClickListener {

	final SecurityLevel2Dialog dialog;

	SecurityLevel2PromotionListener(SecurityLevel2Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		MyApplication.setLoggedIn(true);
		
		dialog.prefs.setFirstLogin();
		Logger.error("SecurityLevelDialog2", ">>>>>>>prefs.setFirstLogin()="+Integer.toString(dialog.prefs.getFirstLogin()));
		MyApplication.getInstance();
		Logger.error("main", "promotionbale is "+MyApplication.isLoggedIn());
		
		Intent intent = new Intent(dialog.context, NewSafeAccountActivity.class);
			
		dialog.context.startActivity(intent);
	}
	
}
