/*
 * Dialog cancel listener for SafeFindPayPass2Activity that dismisses the cancelled dialog and
 * takes no further action.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeFindPayPass2CancelDialogListener implements DialogInterface.OnCancelListener {
    final SafeFindPayPass2Activity activity;

    SafeFindPayPass2CancelDialogListener(SafeFindPayPass2Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
