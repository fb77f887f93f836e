package com.unicom.wopay.finance.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.l;
import com.handmark.pulltorefresh.library.n;
import com.handmark.pulltorefresh.library.t;
import com.unicom.wopay.utils.Logger;

class ProductMainPullEventListener implements n<ListView> {
	private final FinanceProductMainActivity activity;

	ProductMainPullEventListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g<ListView> refreshView,
			t event, l direction) {

		// Only a RESET that follows a pull reloads from page 1 with a cleared cache. The flag is
		// then cleared, so a RESET without a pull does not reload.
		if (event == t.RESET) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state RESET");

			if (activity.isLoading) {
				activity.pageNumber = 1;
				activity.cachedProducts.clear();
				activity.loadProductList();
			}

			activity.isLoading = false;

		} else if (event == t.PULL_TO_REFRESH) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state PULL_TO_REFRESH");

			activity.isLoading = true;

		} else if (event == t.OVERSCROLLING) {

			Logger.error(FinanceProductMainActivity.LOG_TAG, "onPullEvent state OVERSCROLLING");

		}
	}
}
