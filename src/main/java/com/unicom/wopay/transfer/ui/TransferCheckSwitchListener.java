/*
 * Copies each checked state reported by the switch widget into TransferCheckActivity's
 * isSaveTarget flag, as received.
 */
package com.unicom.wopay.transfer.ui;

import com.unicom.wopay.utils.widget.OnCheckChangeListener;

/**
 * Handles checked event.
 */
class TransferCheckSwitchListener implements OnCheckChangeListener {

    final TransferCheckActivity activity;

    TransferCheckSwitchListener(TransferCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(boolean status) {
        this.activity.isSaveTarget = status;
    }
}
