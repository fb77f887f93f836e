/*
 * Cancel action of PhoneWatcher's no-network dialog: it closes the dialog without retrying, so no
 * sign-status request is sent.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhoneWatcher watcher;

    DismissDialogListener(PhoneWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
