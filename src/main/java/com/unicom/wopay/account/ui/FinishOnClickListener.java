/*
 * Click listener that closes the add-security-email screen by finishing its activity, whatever
 * view was clicked.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final AddSecurityEmailActivity activity;

	FinishOnClickListener(AddSecurityEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}
}
