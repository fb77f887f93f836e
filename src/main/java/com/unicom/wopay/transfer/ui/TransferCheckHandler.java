/*
 * Applies UI changes to TransferCheckActivity from posted messages. Message 1, sent by
 * MobileNumberTextWatcher after a new valid number, hides the user-name layout and calls onClose;
 * other message codes are ignored.
 */
package com.unicom.wopay.transfer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * To update UI
 * 
 */
class TransferCheckHandler extends Handler {
    final TransferCheckActivity activity;

    TransferCheckHandler(TransferCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            this.activity.userNameLayout.setVisibility(View.GONE);
            this.activity.onClose();
            break;
        default:
            break;
        }
    }

}
