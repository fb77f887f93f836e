/*
 * When a dialog shown by BannerWebViewActivity is cancelled, dismisses it and asks the application
 * to cancel the requests registered under the activity's TAG.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class BannerCancelListener implements DialogInterface.OnCancelListener {

    final BannerWebViewActivity activity;

    BannerCancelListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        MyApplication.getInstance().cancelRequestsByTag((Object) BannerWebViewActivity.TAG);
    }
}
