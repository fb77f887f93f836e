/*
 * Positive button of the exchange confirm dialog: it starts the exchange request through
 * submitExchange, then dismisses the dialog.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class ConfirmExchangeClickListener implements DialogInterface.OnClickListener {

    private final ExchangeECardActivity activity;

    ConfirmExchangeClickListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitExchange();
        dialog.dismiss();
    }
}
