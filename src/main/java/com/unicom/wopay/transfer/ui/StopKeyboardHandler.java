/*
 * Handler bound to the looper of the thread that creates it; a message with what == 1 closes the
 * password field's secure keyboard, and other codes are ignored.
 */
package com.unicom.wopay.transfer.ui;

import android.os.Handler;
import android.os.Message;

class StopKeyboardHandler extends Handler {
	final TransferActivity activity;
	
	StopKeyboardHandler(TransferActivity activity){
		super();
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	activity.passwordEdit.StopPassGuardKeyBoard();
                break;
            default:
                break;
        }
    }
}
