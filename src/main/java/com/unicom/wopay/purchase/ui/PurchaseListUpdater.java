/*
 * Runnable that rebuilds the goods adapter from the activity's purchaseList, attaches it to the
 * list view, calls onClose and requests a delayed list refresh.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.purchase.adapter.GoodsAdapter;

class PurchaseListUpdater implements Runnable {
    final PurchaseActivity activity;

    PurchaseListUpdater(PurchaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.adapter = new GoodsAdapter(activity);
        activity.adapter.setGoodsList(activity.purchaseList);
        activity.listView.setAdapter(activity.adapter);
        activity.onClose();
        activity.listView.refreshDelayed(true, 500L);
    }
}
