/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button was
 * pressed.
 */
package com.unicom.wopay.main.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    DismissDialogListener(MainActivity ma) {
        mainActivity = ma;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
