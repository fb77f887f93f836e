/*
 * Positive button of the message delete dialog, holding the long-pressed message and its raw list
 * position.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

import com.unicom.wopay.wallet.model.bean.TS02Bean;

class MessageDeleteConfirmListener2 implements DialogInterface.OnClickListener {

	final MessageItemLongClickListener outerListener;
	final int position;
	final TS02Bean bean;
	
	MessageDeleteConfirmListener2(final MessageItemLongClickListener outerListener,final int position,final TS02Bean bean){
		this.outerListener = outerListener;
		this.position = position;
		this.bean = bean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The raw position, not position-1, is passed on together with the message's 201114 value.
		outerListener.activity.loadMessagePage(position, bean.get_201114());
	}

}
