/*
 * List click handler for ServiceMenuDialog. It stores the ServerConfig at the clicked position as
 * the menu's selected item and then has the menu act on it. The position matches menuItems because
 * the same list feeds the adapter.
 */
package com.unicom.wopay.dialog;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceMenuDialog menu;

    MenuItemClickListener(ServiceMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        this.menu.selectedItem = this.menu.menuItems.get(index);
        this.menu.handleMenuSelection();
    }
}
