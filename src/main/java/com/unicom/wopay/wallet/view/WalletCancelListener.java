/*
 * Cancel handler for wallet main screen dialogs. Cancelling a dialog, for example with the back
 * key, only dismisses it.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class WalletCancelListener implements DialogInterface.OnCancelListener {
    private final WalletMainActivity activity;

    WalletCancelListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }


}
