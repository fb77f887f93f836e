/*
 * Dialog cancel callback for the login password screen that dismisses whichever dialog was
 * cancelled; the stored activity is not used.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

/**
 * Registered as a dialog's cancel listener, it keeps a reference to the activity it was built for.
 */
class LoginPassCancelListener implements DialogInterface.OnCancelListener {
    final SafeUpdateLoginPassActivity activity;

    LoginPassCancelListener(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Dismissing on cancel makes sure the dialog is fully torn down rather than only hidden.
        dialogInterface.dismiss();
    }
}
