package com.unicom.wopay.utils.diy.ylistview;

/**
 * Sets Refresh Listener
 * 
 * 
 */
public interface OnRefreshListener {
	/**
	 * Callback when refreshing
	 */
	void onRefresh();
}
