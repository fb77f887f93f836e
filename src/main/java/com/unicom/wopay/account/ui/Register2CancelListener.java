/*
 * Cancel handler for a Register2Activity dialog that dismisses the dialog when it is cancelled,
 * for example by back press.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class Register2CancelListener implements DialogInterface.OnCancelListener {
    final Register2Activity activity;

    Register2CancelListener(
            Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
