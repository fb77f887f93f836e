/*
 * Dialog button handler used by ExchangeECardErrorListener after a timeout. It dismisses the
 * dialog and then finishes the activity that owns that listener.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class ExchangeECardDialogFinishListener implements DialogInterface.OnClickListener {
    final ExchangeECardErrorListener owner;

    ExchangeECardDialogFinishListener(ExchangeECardErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
