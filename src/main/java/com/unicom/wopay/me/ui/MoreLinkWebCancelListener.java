/*
 * When the dialog is cancelled, it is dismissed and MyApplication is asked to cancel requests
 * tagged with MoreLinkWebActivity.logTag.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class MoreLinkWebCancelListener implements DialogInterface.OnCancelListener {

	final MoreLinkWebActivity activity;
	
	MoreLinkWebCancelListener(final MoreLinkWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		MyApplication.getInstance().cancelRequestsByTag(MoreLinkWebActivity.logTag);
	}

}
