/*
 * Starts a new purchase list request on the purchase screen each time the list reports a refresh.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class PurchaseListRefreshListener implements OnRefreshListener{
	final PurchaseActivity activity;
	
	PurchaseListRefreshListener(PurchaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.requestPurchaseList();
	}
}
