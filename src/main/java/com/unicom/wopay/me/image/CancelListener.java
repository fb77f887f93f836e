/*
 * Cancel callback that UpdateManager attaches to its loading dialog; it closes the dialog when it
 * is cancelled.
 */
package com.unicom.wopay.me.image;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final UpdateManager manager;

    CancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
