package com.unicom.wopay.utils.diy.ylistview;

/**
 * Sets Load Listener
 * 
 * 
 */
public interface OnLoadListener {
	/**
	 * Callback when loading more
	 */
	void onLoad();
}
