/*
 * Dismisses its dialog on every button press, ignoring which button was pressed, and touches no
 * other state.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;

/**
 * 关闭对话框的监听器
 */
class CloseDialogListener implements DialogInterface.OnClickListener {
    final LoginDialog owner;

    CloseDialogListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
