/*
 * Confirm action of the fragment's error dialog: it dismisses the dialog and then finishes the
 * host activity instead of just returning to the page.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

/**
 * 错误弹出框“确定”按钮事件监听实例化类
 * 
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    
    final CreditLoginFragment fragment;

    /**
     * 构造函数
     */
    ExitDialogListener(CreditLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment must still be attached when the button is tapped, because getActivity is
        // dereferenced directly.
        dialog.dismiss();
        // 关闭当前Activity
        fragment.loginFragment.getActivity().finish();
    }
}
