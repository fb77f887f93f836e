/*
 * Dialog cancel callback for the pay password screen that dismisses the cancelled dialog; the
 * stored activity is not used.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class PayPassCancelListener implements DialogInterface.OnCancelListener {
    final SafeUpdatePayPassActivity activity;

    PayPassCancelListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
