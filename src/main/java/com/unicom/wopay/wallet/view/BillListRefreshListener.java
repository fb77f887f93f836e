/*
 * Restarts the list from page 1. Old bills are cleared before the request so that the response
 * listener, which appends rows, starts from an empty list.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class BillListRefreshListener implements OnRefreshListener {
    final BillListFragment2 fragment;

    BillListRefreshListener(BillListFragment2 fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.bills.clear();
        this.fragment.pageNo = 1;
        this.fragment.requestBills();
    }
}
