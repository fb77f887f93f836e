/*
 * Handles the cancel button of the fragment's error dialog by only dismissing the dialog, so the
 * page stays open, unlike the confirm button, which finishes the activity.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

/**
 * 错误弹出框“取消”按钮事件监听实例化类
 * 
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final CreditLoginFragment fragment;
    
    /**
     * 构造函数
     */
    CancelDialogListener(CreditLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
