/*
 * Button handler for the pay-failure dialog built by PayFailureDialogTask. It only dismisses the
 * dialog, and the activity stays open.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class PayFailureDialogDismissListener implements DialogInterface.OnClickListener {
    final PayFailureDialogTask owner;

    PayFailureDialogDismissListener(PayFailureDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
