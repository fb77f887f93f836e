/*
 * Button handler for TransferCheckActivity dialogs that dismisses the dialog on any click,
 * whichever button index is reported, and does nothing else.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
class TransferCheckCloseListener implements android.content.DialogInterface.OnClickListener {

    final TransferCheckActivity activity;

    TransferCheckCloseListener(TransferCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
