/*
 * Load-more handler for the transaction list. It advances pageNum by one, then calls onClose on
 * the activity.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class TransrecodLoadMoreListener implements OnLoadListener {
    final TransrecodActivity activity;

    TransrecodLoadMoreListener(TransrecodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageNum++;
        activity.onClose();
    }
}
