/*
 * Dialog button handler that only dismisses the dialog; the held payment activity is never used.
 */
package com.unicom.wopay.purchase.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PurchaseOrderPayActivity activity;

    DismissDialogListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
