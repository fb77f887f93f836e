/*
 * Dismisses the dialog on cancel for the card success activity; it cancels no requests and changes
 * no activity state.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

class RechargeCardSuccessCancelListener implements DialogInterface.OnCancelListener{
    final RechargeCardSuccessActivity activity;

    RechargeCardSuccessCancelListener(RechargeCardSuccessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
