package com.unicom.wopay.finance.ui;

import com.handmark.pulltorefresh.library.m;
import com.unicom.wopay.utils.Logger;

class ProductMainRefreshListener implements m {
	private final FinanceProductMainActivity activity;

	ProductMainRefreshListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

		Logger.error(FinanceProductMainActivity.LOG_TAG,
				"pageNo=" + Integer.toString(activity.pageNumber) + ";totalPageNo="
						+ Integer.toString(activity.lastPage));

		// pageNumber goes up after each applied page, so no load runs once it passes lastPage.
		if (activity.pageNumber <= activity.lastPage) {
			activity.loadProductList();
		}
	}
}
