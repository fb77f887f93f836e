/*
 * Pull-to-refresh handler for the transaction list. Without a network it toasts and calls onOpen.
 * Otherwise it empties records, refreshes the adapter, resets pageNum to 1, and calls onClose.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class TransrecodPullRefreshListener implements OnRefreshListener {
    final TransrecodActivity activity;

    TransrecodPullRefreshListener(TransrecodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!SystemUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.wopay_comm_network_not_connected));
            activity.onOpen();
        } else {
            // Records are cleared before the page resets, so the first page is not appended after
            // rows from the previous load.
            activity.records.clear();
            activity.adapter.notifyDataSetChanged();
            activity.pageNum = 1;
            activity.onClose();
        }
    }
}
