/*
 * Cancel handler for WalletModel's loading dialog. It dismisses the dialog and cancels every
 * queued request tagged WalletModel.TAG, which covers the menu, voucher and withdraw requests.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class RequestCancelListener implements DialogInterface.OnCancelListener {

	final WalletModel model;
	RequestCancelListener(WalletModel model){
		this.model = model;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		MyApplication.getInstance().cancelRequestsByTag(WalletModel.TAG);
	}

}
