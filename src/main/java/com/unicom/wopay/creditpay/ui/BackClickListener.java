/*
 * Routes a click on the title bar's back button to the activity's onClose, so the button and the
 * hardware back key behave the same.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

/**
 * 后退按钮
 */
class BackClickListener implements android.view.View.OnClickListener {
	final CreditPayActivity activity;

	BackClickListener(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClose();
	}
}
