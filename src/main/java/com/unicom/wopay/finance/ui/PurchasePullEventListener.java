/*
 * Drives pull-to-refresh on FoundationPurchaseActivity, with activity.isLoading as a flag that a
 * pull sets and the next reset consumes. A pull that reaches PULL_TO_REFRESH and then resets
 * restarts paging at page 1 with an empty purchaseItems list. A reset without such a pull only
 * clears the flag, and OVERSCROLLING is only logged.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ListView;

import com.unicom.wopay.utils.Logger;

class PurchasePullEventListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener<ListView> {

	PurchasePullEventListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public void onPullEvent(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view, com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
			com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {

		if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.RESET) {
			Logger.error(FoundationPurchaseActivity.TAG, "onPullEvent state RESET");
			if (activity.isLoading) {
				activity.currentPage = 1;
				// Clearing happens before initData, so the list is empty when the reload starts.
				activity.purchaseItems.clear();
				activity.initData();
			}
			activity.isLoading = false;
		} else if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.PULL_TO_REFRESH) {
			Logger.error(FoundationPurchaseActivity.TAG, "onPullEvent state PULL_TO_REFRESH");
			activity.isLoading = true;
		} else if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.OVERSCROLLING) {
			Logger.error(FoundationPurchaseActivity.TAG, "onPullEvent state OVERSCROLLING");
		}

	}
}
