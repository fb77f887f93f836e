/*
 * Cancel callback for TransferActivity dialogs; onCancel does nothing but dismiss the dialog that
 * was cancelled, without touching the activity.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when it is cancelled.
 */
class TransferActivityCancelListener implements android.content.DialogInterface.OnCancelListener {

    final TransferActivity activity;

    TransferActivityCancelListener(TransferActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
