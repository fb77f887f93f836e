/*
 * Positive-button listener for the no-question alert built by SafeFindPayPass1VerifyCallback: it
 * dismisses the dialog and then finishes that callback's activity.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class SafeFindPayPass1NoPassDialogListener implements DialogInterface.OnClickListener {
    final SafeFindPayPass1VerifyCallback owner;

    SafeFindPayPass1NoPassDialogListener(SafeFindPayPass1VerifyCallback owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
