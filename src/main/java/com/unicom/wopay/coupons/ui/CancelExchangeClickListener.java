/*
 * Negative button of the exchange confirm dialog: it only dismisses the dialog, so no exchange
 * request is sent.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class CancelExchangeClickListener implements DialogInterface.OnClickListener {

    private final ExchangeECardActivity activity;

    CancelExchangeClickListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
