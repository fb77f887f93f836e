/*
 * Turns a completed pull gesture into a reload from page 1. PULL_TO_REFRESH sets isLoading. The
 * following RESET, when isLoading is set, resets pageNumber to 1, clears cachedProducts and calls
 * loadProductList. OVERSCROLLING is only logged.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.unicom.wopay.utils.Logger;

class ProductMainPullEventListener implements OnPullEventListener<ListView> {
	private final FinanceProductMainActivity activity;

	ProductMainPullEventListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			State event, Mode direction) {

		if (event == State.RESET) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state RESET");

			if (activity.isLoading) {
				activity.pageNumber = 1;
				// The cache must be emptied here, because the list handler appends to it and would
				// otherwise duplicate page 1.
				activity.cachedProducts.clear();
				activity.loadProductList();
			}

			// The flag is cleared on every RESET, so a RESET without a preceding pull does not
			// reload.
			activity.isLoading = false;

		} else if (event == State.PULL_TO_REFRESH) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state PULL_TO_REFRESH");

			activity.isLoading = true;

		} else if (event == State.OVERSCROLLING) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state OVERSCROLLING");

		}
	}
}
