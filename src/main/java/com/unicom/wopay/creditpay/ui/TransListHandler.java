/*
 * Forwards each message's what value to handleError as an error code, so 0 and 1 show a toast and
 * 2 and 3 show the retry dialog, before the default Handler processing.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Handler;
import android.os.Message;

class TransListHandler extends Handler {
	
	final CreditTransListFragment fragment;
	
	TransListHandler(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {

		fragment.handleError(msg.what);

		super.handleMessage(msg);
	}

}
