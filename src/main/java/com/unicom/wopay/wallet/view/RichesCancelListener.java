/*
 * Cancel handler for dialogs on the riches screen. Cancelling a dialog only dismisses it and has
 * no other effect.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;

class RichesCancelListener implements DialogInterface.OnCancelListener {
    private final RichesActivity activity;

    RichesCancelListener(RichesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
