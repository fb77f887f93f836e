/*
 * Dialog button callback that closes the dialog; every button index in which leads to the same
 * dismiss.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final RechargeCardSuccessActivity activity;

    DismissOnClickListener(RechargeCardSuccessActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
