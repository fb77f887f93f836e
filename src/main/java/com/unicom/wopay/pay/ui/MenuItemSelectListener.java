package com.unicom.wopay.pay.ui;

/**
 * item is 1 for the shop entry and 2 for the record entry.
 */
public interface MenuItemSelectListener {
	
	/**
	 * 当点击具体的某个item时触发
	 * 
	 * @param item
	 *            用户所点击的item
	 */
	void onMenuItemSelected(int item);
}
