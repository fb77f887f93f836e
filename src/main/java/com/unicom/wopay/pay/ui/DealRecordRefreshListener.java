/*
 * Pull-to-refresh handler for the transaction list. Without a network it only shows a toast and
 * calls onClose to end the refresh. Otherwise it empties dealList, notifies the adapter so the
 * list shows empty at once, and reloads from page 1.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

/**
 * 下拉刷新事件
 */
class DealRecordRefreshListener implements OnRefreshListener {
	
	final DealRecordActivity activity;
	
	DealRecordRefreshListener(DealRecordActivity paymentActivity){
		activity = paymentActivity;
	}

	@Override
	public void onRefresh() {
		
		if(!SystemUtils.isNetworkAvailable(activity))
		{
			//没有可用链接操作
			activity.showToast(activity.getString(R.string.wopay_comm_network_not_connected));
			activity.onClose();
		}else{
			activity.dealList.clear();
			activity.dealAdapter.notifyDataSetChanged();
			
			activity.pageNumber=1;
			activity.onOpen();
		}
		
	}

}
