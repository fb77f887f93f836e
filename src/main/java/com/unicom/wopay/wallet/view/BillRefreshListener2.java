/*
 * Pull-to-refresh callback for BillFragment. It empties dataList and resets pageIndex to 1 before
 * loadData, so the reply starts a fresh list instead of adding to old rows.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class BillRefreshListener2 implements OnRefreshListener {
    final BillFragment fragment;

    BillRefreshListener2(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.dataList.clear();
        fragment.pageIndex = 1;

        fragment.loadData();
    }
}
