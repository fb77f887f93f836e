/*
 * Pull-to-refresh handler for CardBillListFragment. It clears beans and resets pageIndex to 1
 * before requesting, so the first page replaces the old rows rather than extending them.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class CardBillRefreshListener implements OnRefreshListener {
	final CardBillListFragment fragment;

	CardBillRefreshListener(final CardBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onRefresh() {
		fragment.beans.clear();
		fragment.pageIndex = 1;
		fragment.requestCardBills();
	}
}
