/*
 * Pull-to-refresh handler for BillListFragment that restarts paging. It clears the loaded beans,
 * resets pageIndex to 1, then requests the bills.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
    private final BillListFragment billListFragment;

    PullRefreshListener(BillListFragment billListFragment) {
        this.billListFragment = billListFragment;
    }

    @Override
    public void onRefresh() {
        // Clearing first stops the new first page from being added after the old rows.
        this.billListFragment.beans.clear();
        this.billListFragment.pageIndex = 1;
        this.billListFragment.requestBills();
    }
}
