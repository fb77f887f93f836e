/*
 * Load-more handler for CardBillListFragment. It increments pageIndex first, so requestCardBills
 * asks for the next page; for example, 1 becomes 2.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class CardBillLoadMoreListener implements OnLoadListener {
	final CardBillListFragment fragment;

	CardBillLoadMoreListener(final CardBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onLoad() {
		fragment.pageIndex++;
		fragment.requestCardBills();
	}
}
