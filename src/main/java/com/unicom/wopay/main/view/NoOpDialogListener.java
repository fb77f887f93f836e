/*
 * Dialog button handler whose click does nothing, leaving the dialog to the framework's own button
 * handling.
 */
package com.unicom.wopay.main.view;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    NoOpDialogListener(MainActivity ma) {
        mainActivity = ma;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
