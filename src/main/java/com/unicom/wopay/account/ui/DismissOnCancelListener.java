/*
 * Dismisses a dialog whenever it is cancelled: onCancel calls dismiss on the same dialog interface
 * that the cancel event passes in.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final GesturePassCreateActivity activity;

    DismissOnCancelListener(GesturePassCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
