/*
 * Dialog cancel listener for SafeFindPayPass1Activity whose only action is to dismiss the dialog
 * that was cancelled.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeFindPayPass1CancelListener implements DialogInterface.OnCancelListener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1CancelListener(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
