/*
 * Receives the loaded menus for the wallet main screen. It gives one list to both grid adapters,
 * then tells each adapter to redraw.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.wallet.model.MenuCallback;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;

class MenuDataCallback implements MenuCallback {
    private final WalletMainActivity activity;

    MenuDataCallback(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenusLoaded(ArrayList<MenuInfo> menus) {
        // If gridAdapter is still null, the whole result is dropped. menuList then keeps its
        // previous value, and neither grid changes.
        if (this.activity.gridAdapter != null) {
            this.activity.menuList = menus;
            this.activity.gridAdapter.setMenus(menus);
            this.activity.gridAdapter.notifyDataSetChanged();
            // The second grid shows the same list in second-page mode.
            this.activity.gridAdapter2.setMenus(this.activity.menuList);
            this.activity.gridAdapter2.setSecondPage(true);
            this.activity.gridAdapter2.notifyDataSetChanged();
        }
    }
}
