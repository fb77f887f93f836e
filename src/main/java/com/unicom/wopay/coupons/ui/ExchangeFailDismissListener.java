/*
 * Button of the failure dialog that ExchangeResponseListener shows when the server rejects an
 * exchange; it only dismisses the dialog and leaves the screen open.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class ExchangeFailDismissListener implements DialogInterface.OnClickListener {

    final ExchangeResponseListener responseListener;

    ExchangeFailDismissListener(ExchangeResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
