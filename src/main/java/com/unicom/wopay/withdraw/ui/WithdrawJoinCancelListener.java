/*
 * Listens for a dialog being cancelled, for example by the back key, and dismisses that same
 * dialog.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class WithdrawJoinCancelListener implements DialogInterface.OnCancelListener {
	
	final WithdrawJoinActivity activity;
	
	WithdrawJoinCancelListener(WithdrawJoinActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog){
		dialog.dismiss();
	}

}
