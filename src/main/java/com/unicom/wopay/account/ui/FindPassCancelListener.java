/*
 * Cancel handler for a find-password dialog that only dismisses the cancelled dialog and touches
 * no activity state.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;

class FindPassCancelListener implements DialogInterface.OnCancelListener {
    final NewSafeFindLoginPassActivity activity;

    FindPassCancelListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
