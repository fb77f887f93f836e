/*
 * Button handler for a TransferCheckActivity dialog. Any click first calls the activity's
 * goToRecharge and then dismisses the dialog, whichever button index is reported.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

/**
 * Handles click event of confirmation dialog button.
 */
class TransferCheckConfirmListener implements android.content.DialogInterface.OnClickListener {

    final TransferCheckActivity activity;

    TransferCheckConfirmListener(TransferCheckActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.goToRecharge();
        dialog.dismiss();
    }

}
