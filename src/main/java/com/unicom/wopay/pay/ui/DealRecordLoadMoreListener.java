/*
 * Increments DealRecordActivity.pageNumber before onOpen, so onOpen asks for the next page;
 * DealRecordErrorListener undoes the increment on failure.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

/**
 * 上拉加载事件
 */
class DealRecordLoadMoreListener implements OnLoadListener {

	final DealRecordActivity activity;
	
	DealRecordLoadMoreListener(DealRecordActivity paymentActivity){
		activity = paymentActivity;
	}
	
	@Override
	public void onLoad() {
		activity.pageNumber++;
		activity.onOpen();
	}

}
