/*
 * Dialog button handler for the wallet main screen whose behaviour is fixed at construction. If
 * dismissOnClick is true, a click dismisses the dialog. If it is false, the click does nothing.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    private final WalletMainActivity activity;
    private final boolean dismissOnClick;

    DismissOnClickListener(WalletMainActivity activity, boolean dismissOnClick) {
        this.activity = activity;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
