/*
 * Dialog cancel callback that only dismisses the dialog being cancelled, for example after a back
 * press.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final RechargeBankCheckActivity activity;

    DismissOnCancelListener(RechargeBankCheckActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
