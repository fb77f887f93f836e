/*
 * Load-more callback for BillFragment. It advances pageIndex by one, for example from 1 to 2, and
 * then requests that page through loadData.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class BillLoadListener implements OnLoadListener {
    final BillFragment fragment;

    BillLoadListener(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.pageIndex+=1;
        fragment.loadData();
    }
}
