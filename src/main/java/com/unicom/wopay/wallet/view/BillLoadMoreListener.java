/*
 * Load-more handler for AltBillListFragment. It advances pageNo before requesting, so requestBills
 * asks for the following page.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class BillLoadMoreListener  implements OnLoadListener {
	 final AltBillListFragment fragment;

	 BillLoadMoreListener(final AltBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onLoad() {
		fragment.pageNo++;
		fragment.requestBills();
	}
}
