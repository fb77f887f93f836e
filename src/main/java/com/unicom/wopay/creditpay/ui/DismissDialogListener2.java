/*
 * Negative button of the abandon-order dialog: only dismisses the dialog, leaving the web page and
 * the activity as they were.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CreditPayWebActivity activity;

    DismissDialogListener2(CreditPayWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
