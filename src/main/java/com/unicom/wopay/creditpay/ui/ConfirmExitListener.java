/*
 * Positive button of the abandon-order dialog: dismisses the dialog and finishes the web activity
 * without starting another screen.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {

    final CreditPayWebActivity activity;

    ConfirmExitListener(CreditPayWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
