/*
 * Dialog button handler used by ExchangeECardErrorListener once retries run out. It dismisses the
 * dialog and finishes the activity, which leaves the exchange screen.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class ExchangeECardDialogCloseListener implements DialogInterface.OnClickListener {
    final ExchangeECardErrorListener owner;

    ExchangeECardDialogCloseListener(ExchangeECardErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
