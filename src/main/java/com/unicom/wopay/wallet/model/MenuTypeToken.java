/*
 * Gson TypeToken subclass that captures the generic type ArrayList<MenuInfo>, so loadMenuList can
 * deserialize the cached menu JSON.
 */
package com.unicom.wopay.wallet.model;

import com.google.gson.reflect.TypeToken;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;

class MenuTypeToken extends TypeToken<ArrayList<MenuInfo>>{

	final WalletModel model;
	MenuTypeToken(WalletModel model){
		this.model = model;
	}
	
}
