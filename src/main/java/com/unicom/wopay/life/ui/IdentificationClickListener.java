/*
 * Dialog button handler in LifeMainActivity that opens IdentificationActivity. It first writes
 * LifeMainActivity's class name into the static MyApplication fields orderId and balance, then
 * starts the activity and dismisses the dialog.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.IdentificationActivity;

class IdentificationClickListener implements DialogInterface.OnClickListener {

    final LifeMainActivity activity;

    IdentificationClickListener(LifeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();

        // These static values are shared across the whole app, so they replace whatever an earlier
        // screen stored in them.
        MyApplication.orderId = LifeMainActivity.class.getName();
        MyApplication.balance = LifeMainActivity.class.getName();
        intent.setClass(activity, IdentificationActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }

}
