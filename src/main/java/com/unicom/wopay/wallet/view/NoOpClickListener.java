/*
 * Dialog button handler for the wallet main screen that does nothing when a button is clicked.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    private final WalletMainActivity activity;

    NoOpClickListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
