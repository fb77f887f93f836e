/*
 * Thin presenter that creates a WalletModel for the given context and forwards menu loading,
 * fixed-module opening and menu-item launches to it unchanged.
 */
package com.unicom.wopay.wallet.presenter;

import android.content.Context;

import com.unicom.wopay.wallet.model.MenuCallback;
import com.unicom.wopay.wallet.model.WalletModel;
import com.unicom.wopay.wallet.model.bean.MenuInfo;
import com.unicom.wopay.wallet.view.WalletCallback;

import java.util.ArrayList;

public class WalletPresenter {
	
	private WalletModel model = null;

	public WalletPresenter(Context context) {
		this.model = new WalletModel(context);
	}
	
	/**
	 * Returns whatever WalletModel.loadMenus leaves in its menus field: the cached list when
	 * offline with a readable cache, otherwise the default list.
	 */
	public ArrayList<MenuInfo> loadMenus(MenuCallback callback){
		return model.loadMenus(callback);
	}
	
	public void attachView(WalletCallback view){
	}
	
	public void openModule(String state) {
		model.openModule(state);
	}
	
	/**
	 * Uses the overload without a list, so position indexes the model's current menus field.
	 */
	public void launchMenuItem(String typeMenu, String MenuUrl,  String menuName,int position) {
		model.launchMenuItem(typeMenu,MenuUrl ,menuName,position);
	}
	
}
