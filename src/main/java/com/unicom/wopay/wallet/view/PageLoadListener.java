/*
 * Load-more callback for BillListFragment. It raises pageIndex by one, for example from 2 to 3,
 * and asks requestBills for that page.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class PageLoadListener implements OnLoadListener {
    final BillListFragment owner;

    PageLoadListener(BillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        owner.pageIndex = owner.pageIndex + 1;
        owner.requestBills();
    }
}
