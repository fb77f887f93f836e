/*
 * Dialog button listener with an empty body, used for showAlert's cancel button, which the dialog
 * closes itself.
 */
package com.unicom.wopay.base;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    NoopClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
