/*
 * On pull-to-refresh, empties the activity's card list and calls onOpen to load it again.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class WithdrawListRefreshListener implements OnRefreshListener {
	
	final WithdrawListActivity activity;
	WithdrawListRefreshListener(WithdrawListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.bankCards.clear();
		activity.onOpen();
	}

}
