/*
 * Click handler for the wallet main screen's second menu grid. A user who is not logged in gets
 * the login dialog. For a logged-in user, the entry is opened through menuManager: by module name
 * for type "local", or through launchMenuItem for type "online".
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.wallet.view.diy.OnGridItemClickListener;

class MenuItemClickListener implements OnGridItemClickListener {
    private final WalletMainActivity activity;

    MenuItemClickListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGridItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!this.activity.userSession.isLoggedIn()) {
            this.activity.showIntentDialog(null);
        } else {
            // this grid shows the menu entries from index 12 on
            int index = position + 12;
            // For example, position 0 reads menuList entry 12. menuList must hold at least
            // position + 13 entries, or get throws.
            String type = (this.activity.menuList.get(index)).getType();
            String value;
            String name;
            if ("local".equals(type)) {
                value = (this.activity.menuList.get(index)).getMoudleName();
                this.activity.menuManager.openModule(value);
            } else if ("online".equals(type)) {
                value = "";
                name = (this.activity.menuList.get(index)).getName();
                String moudleName = (this.activity.menuList.get(index)).getMoudleName();
                int menuIndex = index;
                this.activity.menuManager.launchMenuItem(value, name, moudleName, menuIndex);
            }
        }
    }
}
