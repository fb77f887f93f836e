/*
 * Dismisses the dialog it is attached to whenever the user cancels it, for example with the back
 * key.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final GesturePassUnlockActivity activity;

    CancelDismissListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
