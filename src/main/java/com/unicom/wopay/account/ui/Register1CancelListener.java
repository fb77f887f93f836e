/*
 * Cancel handler for a Register1Activity dialog that dismisses the dialog when it is cancelled,
 * for example by back press.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class Register1CancelListener implements DialogInterface.OnCancelListener {
    final Register1Activity activity;

    Register1CancelListener(
            Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
