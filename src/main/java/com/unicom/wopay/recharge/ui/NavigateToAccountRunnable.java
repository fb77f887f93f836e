/*
 * Task that leaves the bank recharge success screen for WochangeAcountActivity: it starts the new
 * screen first and then finishes the current one, so the success page does not stay on the back
 * stack.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;

import com.unicom.wopay.wallet.view.WochangeAcountActivity;

class NavigateToAccountRunnable implements Runnable {
    final RechargeBankSuccessActivity activity;

    NavigateToAccountRunnable(RechargeBankSuccessActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity,
                WochangeAcountActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
