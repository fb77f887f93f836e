/*
 * Dismisses a dialog when it is cancelled and takes no other action, although it holds the
 * SafeFindLoginPass2Activity it was created for.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeFindLoginPass2CancelListener implements DialogInterface.OnCancelListener {
    final SafeFindLoginPass2Activity activity;

    SafeFindLoginPass2CancelListener(SafeFindLoginPass2Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
