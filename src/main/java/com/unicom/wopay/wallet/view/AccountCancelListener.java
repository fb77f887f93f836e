/*
 * Cancel handler for dialogs on the account screen. Cancelling a dialog, for example with the back
 * key, only dismisses it.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class AccountCancelListener implements DialogInterface.OnCancelListener {
    private final WochangeAcountActivity activity;

    AccountCancelListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
