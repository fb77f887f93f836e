package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MessageDeleteCancelListener implements DialogInterface.OnClickListener {
    final MessageOperateClickListener owner;

    MessageDeleteCancelListener(MessageOperateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only closes the dialog; selection mode and the selected messages stay as they
        // were.
        dialog.dismiss();
    }
}
