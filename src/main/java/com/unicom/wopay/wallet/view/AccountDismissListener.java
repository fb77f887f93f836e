/*
 * Dialog button handler for the account screen. It dismisses the dialog whichever button was
 * pressed, so the button index is never read.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnClickListener {
    private final WochangeAcountActivity activity;

    AccountDismissListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
