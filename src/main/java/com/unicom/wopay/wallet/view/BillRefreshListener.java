/*
 * Pull-to-refresh handler for AltBillListFragment. It empties bills and sets pageNo to 1 before
 * requesting, so the reloaded first page is not appended to old rows.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class BillRefreshListener implements OnRefreshListener {
	 final AltBillListFragment fragment;

	 BillRefreshListener(final AltBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onRefresh() {
		fragment.bills.clear();
		fragment.pageNo = 1;
		fragment.requestBills();
	}
}
