/*
 * Runnable that gives the activity's records to the adapter with no row expanded, redraws the
 * list, and tells the list its refresh is complete.
 */
package com.unicom.wopay.coupons.ui;

class TransrecodRefreshTask implements Runnable {
    final TransrecodActivity activity;

    TransrecodRefreshTask(TransrecodActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        activity.adapter.setExpandedKey("");
        activity.adapter.setTransactions(activity.records);
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }
}
