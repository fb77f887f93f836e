/*
 * Dismisses the loading dialog when it is cancelled. The dialog is created with
 * setCancelable(false), so this runs only on an explicit cancel() call.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

/**
 * 取消监听
 */
class CancelListener implements android.content.DialogInterface.OnCancelListener {

	final CreditPayActivity activity;

	CancelListener(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
