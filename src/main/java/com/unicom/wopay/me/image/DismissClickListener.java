/*
 * Button callback that closes its own dialog; UpdateManager uses it to confirm the "already latest
 * version" notice.
 */
package com.unicom.wopay.me.image;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    DismissClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
