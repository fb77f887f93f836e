/*
 * Button of the dialog that ExchangeErrorListener shows after a failed exchange request; clicking
 * it only dismisses the dialog, and the activity stays open.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class ExchangeErrorDismissListener implements DialogInterface.OnClickListener {

    final ExchangeErrorListener errorListener;

    ExchangeErrorDismissListener(ExchangeErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
