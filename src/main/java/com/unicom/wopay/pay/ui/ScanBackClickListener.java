/*
 * Title back button handler: with MyApplication.deviceId "ok" it goes through returnToMain;
 * otherwise it just finishes ScanActivity.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

import com.unicom.wopay.main.MyApplication;

class ScanBackClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanBackClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.deviceId.equals("ok")) {
            activity.returnToMain();
        } else {
            activity.finish();
        }
    }
}
