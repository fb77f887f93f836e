/*
 * Cancel callback for a dialog on the recharge card screen; it only dismisses the dialog, so
 * cancelling changes no other state.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

/**
 * 
 * @ClassName: RechargeCardCancelListener
 * @Description:对话框取消
 */
class RechargeCardCancelListener implements DialogInterface.OnCancelListener {
    final RechargeCardActivity activity;

    RechargeCardCancelListener(
    		RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 取消dialog
        dialog.dismiss();
    }
}
