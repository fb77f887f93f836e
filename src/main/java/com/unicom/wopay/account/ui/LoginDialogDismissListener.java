package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener for LoginActivity whose only action is to dismiss the dialog it is
 * attached to.
 */
class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface v, int arg1) {
        v.dismiss();
    }
}
