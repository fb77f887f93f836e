/*
 * Dialog button listener that dismisses the dialog it was clicked in; showAlert uses it for the
 * positive button.
 */
package com.unicom.wopay.base;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
