/*
 * When the dialog is cancelled, it is dismissed and MyApplication is asked to cancel requests
 * tagged with MessageWebActivity.TAG.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class MessageWebCancelListener implements DialogInterface.OnCancelListener {

	final MessageWebActivity activity;
	
	MessageWebCancelListener(final MessageWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		MyApplication.getInstance().cancelRequestsByTag(MessageWebActivity.TAG);
	}

}
