package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MessageDismissCancelListener implements DialogInterface.OnCancelListener {
    final MessageActivity activity;

    MessageDismissCancelListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only dismisses the dialog; the activity reference is not used.
        dialog.dismiss();
    }
}
