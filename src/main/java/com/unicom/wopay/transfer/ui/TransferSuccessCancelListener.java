/*
 * Cancel callback for TransferSuccessActivity dialogs; onCancel only dismisses the dialog that was
 * cancelled and makes no other change.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when it is cancelled.
 */
class TransferSuccessCancelListener implements android.content.DialogInterface.OnCancelListener {

    final TransferSuccessActivity activity;

    TransferSuccessCancelListener(TransferSuccessActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();

    }

}
