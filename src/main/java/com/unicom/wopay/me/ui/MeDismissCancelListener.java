package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MeDismissCancelListener implements DialogInterface.OnCancelListener {
    final MeMainActivity activity;

    MeDismissCancelListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only dismisses the dialog; the activity reference is not used.
        dialog.dismiss();
    }
}
