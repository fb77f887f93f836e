/*
 * Runs when the last list item on FoundationPurchaseActivity becomes visible. It logs the paging
 * state and, while currentPage has not passed pageCount, calls initData and then advances
 * currentPage, so initData sees the value before the increment.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;

class PurchaseLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	PurchaseLoadMoreListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public void onLastItemVisible() {
		Logger.error(FoundationPurchaseActivity.TAG,
				"pageNo=" + Integer.toString(activity.currentPage)
						+ ";totalPageNo="
						+ Integer.toString(activity.pageCount));
		if (activity.currentPage <= activity.pageCount) {
			activity.initData();
			activity.currentPage++;
		}

	}
}
