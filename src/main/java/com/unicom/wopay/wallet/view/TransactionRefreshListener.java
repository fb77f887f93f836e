/*
 * Pull-to-refresh callback for TransactionFragment. It empties dataList and reloads the whole date
 * range with loadData; there is no page counter to reset.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class TransactionRefreshListener implements OnRefreshListener {
    final TransactionFragment fragment;

    TransactionRefreshListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.dataList.clear();
        fragment.loadData();
    }
}
