/*
 * Callback through which WalletModel hands a menu list back to its caller.
 */
package com.unicom.wopay.wallet.model;

import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;

public interface MenuCallback {
	void onMenusLoaded(ArrayList<MenuInfo> menus);
}
