package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final IdentificationActivity activity;

    DismissOnCancelListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only dismisses the dialog; the activity reference is not used.
        dialog.dismiss();
    }
}
