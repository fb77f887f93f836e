/*
 * Loads the next page by raising pageNo by one before the request, for example from 1 to 2. The
 * failure paths roll it back.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class BillListLoadMoreListener implements OnLoadListener {
    final BillListFragment2 fragment;

    BillListLoadMoreListener(BillListFragment2 fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onLoad() {
        this.fragment.pageNo += 1;
        this.fragment.requestBills();
    }
}
