/*
 * Dismisses whatever dialog it is set on as soon as that dialog reports being cancelled.
 */
package com.unicom.wopay.purchase.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener{
	final PurchaseReceiverActivity activity;
	
	DismissOnCancelListener(PurchaseReceiverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog){
		dialog.dismiss();
	}

}
