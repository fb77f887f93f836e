/*
 * Negative button of the message delete dialog; it only dismisses the dialog, so the message stays
 * and no request is sent.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MessageDeleteCancelListener2 implements DialogInterface.OnClickListener {

	final MessageItemLongClickListener outerListener;
	
	MessageDeleteCancelListener2(final MessageItemLongClickListener outerListener){
		this.outerListener = outerListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
