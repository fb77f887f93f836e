package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;

/**
 * Loads the next page while currentPage is at most pageCount.
 */
class PurchaseLoadMoreListener implements com.handmark.pulltorefresh.library.m {

	PurchaseLoadMoreListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public void a() {
		Logger.error(FoundationPurchaseActivity.TAG41,
				"pageNo=" + Integer.toString(activity.currentPage)
						+ ";totalPageNo="
						+ Integer.toString(activity.pageCount));
		// currentPage is not advanced here.
		if (activity.currentPage <= activity.pageCount) {
			activity.initData();
		}

	}
}
