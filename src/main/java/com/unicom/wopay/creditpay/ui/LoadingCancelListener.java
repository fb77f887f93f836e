/*
 * When the web activity's loading dialog is cancelled, dismisses it and cancels queued requests
 * tagged with the activity's simple class name.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

/**
 * 取消加载的操作
 *
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final CreditPayWebActivity activity;

    LoadingCancelListener(CreditPayWebActivity a) {
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        MyApplication.getInstance().cancelRequestsByTag(CreditPayWebActivity.TAG);
    }

}
