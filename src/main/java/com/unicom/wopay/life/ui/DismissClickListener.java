/*
 * Dialog button handler for LifeMainActivity that just dismisses its dialog. The stored activity
 * is never consulted.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final LifeMainActivity activity;

    DismissClickListener(LifeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
