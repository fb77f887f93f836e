/*
 * Cancel callback for TransferCheckActivity dialogs; onCancel only dismisses the dialog that was
 * cancelled, leaving the activity's state untouched.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when it is cancelled.
 */
class TransferCheckCancelListener implements android.content.DialogInterface.OnCancelListener {

    final TransferCheckActivity activity;

    TransferCheckCancelListener(TransferCheckActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();

    }

}
