package com.unicom.wopay.finance.ui;

import android.widget.ListView;

import com.unicom.wopay.utils.Logger;

/**
 * Reloads the purchase list from page 1 when a pull ends.
 */
class PurchasePullEventListener implements com.handmark.pulltorefresh.library.n<ListView> {

	PurchasePullEventListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public void a(com.handmark.pulltorefresh.library.g<ListView> view, com.handmark.pulltorefresh.library.t state,
			com.handmark.pulltorefresh.library.l direction) {

		if (state == com.handmark.pulltorefresh.library.t.RESET) {
			Logger.error(FoundationPurchaseActivity.TAG41, "onPullEvent state RESET");
			// isLoading is set only on PULL_TO_REFRESH, so a RESET without a preceding pull does
			// not reload.
			if (activity.isLoading) {
				activity.currentPage = 1;
				activity.purchaseItems.clear();
				activity.initData();
			}
			// Cleared on every RESET so the next reload needs a new pull.
			activity.isLoading = false;
		} else if (state == com.handmark.pulltorefresh.library.t.PULL_TO_REFRESH) {
			Logger.error(FoundationPurchaseActivity.TAG41, "onPullEvent state PULL_TO_REFRESH");
			activity.isLoading = true;
		} else if (state == com.handmark.pulltorefresh.library.t.OVERSCROLLING) {
			Logger.error(FoundationPurchaseActivity.TAG41, "onPullEvent state OVERSCROLLING");
		}

	}
}
