/*
 * Dialog button handler that dismisses the dialog and then opens the purchase list screen from the
 * order payment activity.
 */
package com.unicom.wopay.purchase.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BackToPurchaseListener implements DialogInterface.OnClickListener {
    final PurchaseOrderPayActivity activity;

    BackToPurchaseListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The payment activity is not finished here, so it stays on the back stack.
        Intent intent = new Intent(activity, PurchaseActivity.class);
        activity.startActivity(intent);
    }
}
