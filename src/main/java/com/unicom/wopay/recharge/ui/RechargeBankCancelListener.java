/*
 * Dismisses the dialog when it is cancelled; unlike the agreement screen's cancel listener, it
 * cancels no pending requests by tag.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

class RechargeBankCancelListener implements DialogInterface.OnCancelListener{
    final RechargeBankActivity activity;

    RechargeBankCancelListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
