/*
 * Retry action of PhoneWatcher's no-network dialog: it closes the dialog and runs the network
 * check again, which either sends the request or opens a new dialog.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final PhoneWatcher watcher;

    RetryDialogListener(PhoneWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        watcher.verifyNetwork();
    }
}
