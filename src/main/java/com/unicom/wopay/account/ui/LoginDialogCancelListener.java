package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel listener for LoginActivity that only dismisses the dialog passed to it.
 */
class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    LoginDialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface v) {
        v.dismiss();
    }
}
