/*
 * Negative-button handler for the real-name dialog in BannerAdapter; a tap only dismisses the
 * dialog, and nothing else follows.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BannerAdapter adapter;

    DismissDialogListener(BannerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
