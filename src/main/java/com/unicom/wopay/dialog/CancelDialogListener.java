/*
 * Closes the dialog it is attached to on any button press, whatever button index is reported, and
 * changes nothing else.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;

/**
 * 取消对话框的监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final LoginDialog owner;

    CancelDialogListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
