/*
 * Loads the next page whenever the list's last item becomes visible, as long as pageNumber has not
 * passed lastPage.
 */
package com.unicom.wopay.finance.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.unicom.wopay.utils.Logger;

class ProductMainRefreshListener implements OnLastItemVisibleListener {
	private final FinanceProductMainActivity activity;

	ProductMainRefreshListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {

		Logger.error(FinanceProductMainActivity.LOG_TAG,
				"pageNo=" + Integer.toString(activity.pageNumber) + ";totalPageNo="
						+ Integer.toString(activity.lastPage));

		// The list handler increments pageNumber after each successful page. With lastPage 3,
		// after page 3 succeeds pageNumber is 4 and no further load starts.
		if (activity.pageNumber <= activity.lastPage) {
			activity.loadProductList();
		}
	}
}
