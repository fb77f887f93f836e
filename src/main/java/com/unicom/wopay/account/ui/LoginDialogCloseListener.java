package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener for LoginActivity that only dismisses the dialog, whichever button was
 * pressed.
 */
class LoginDialogCloseListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface v, int arg1) {
        v.dismiss();
    }
}
