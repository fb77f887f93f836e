/*
 * When run, scrolls the ScrollView wrapped by FinanceMyAssetsActivity's pullRefreshScrollView to
 * position (0, 0), its top.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {

    final FinanceMyAssetsActivity activity;

    ScrollToTopRunnable(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pullRefreshScrollView.getRefreshableView().scrollTo(0, 0);
    }

}
