/*
 * TimerTask that requests the coupon balance again on each run, so a Timer scheduling it
 * repeatedly keeps the shown balance current.
 */
package com.unicom.wopay.coupons.ui;

import java.util.TimerTask;

class CouponBarCodeRefreshTask extends TimerTask {
    final CouponBarCodeActivity activity;

    CouponBarCodeRefreshTask(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestBalance();
    }
}
