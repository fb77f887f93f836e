/*
 * Forwards every click to the activity's checkAuthCodeAndSubmit and holds no state of its own.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class AddSecurityEmailClickListener implements View.OnClickListener { 
	final AddSecurityEmailActivity activity;

	AddSecurityEmailClickListener(AddSecurityEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.checkAuthCodeAndSubmit();
	}
    
}
