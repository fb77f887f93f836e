/*
 * Dialog button handler that sends the user from BannerWebViewActivity to IdentificationActivity.
 * Before the launch it writes WalletMainActivity's class name into the static MyApplication fields
 * orderId and balance, and it dismisses the dialog afterwards.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.IdentificationActivity;
import com.unicom.wopay.wallet.view.WalletMainActivity;

class BannerIdentifyListener implements DialogInterface.OnClickListener {

    final BannerWebViewActivity activity;

    BannerIdentifyListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();

        // Both static fields are set before startActivity runs, so they already hold the wallet
        // class name when the new activity is created.
        MyApplication.orderId = WalletMainActivity.class.getName();
        MyApplication.balance = WalletMainActivity.class.getName();
        intent.setClass(activity, IdentificationActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
