/*
 * Click handler for the items of a BillMenuPopup. It closes the popup, maps the clicked view id to
 * an index from 0 to 5, marks that index as selected on the popup and passes it to the popup's
 * callback when one is set.
 */
package com.unicom.wopay.dialog;

import android.view.View;

import com.unicom.wopay.R;

class MenuClickListener implements View.OnClickListener {

    final BillMenuPopup menuDialog;

    MenuClickListener(BillMenuPopup menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View v) {
        this.menuDialog.dismiss();

        // Any view id not listed keeps index 0, the same index as the account item.
        int position = 0;
        if (v.getId() == R.id.accountMenuItem) {
            position = 0;
        } else if (v.getId() == R.id.withdrawMenuItem) {
            position = 1;
        } else if (v.getId() == R.id.rechargeMenuItem) {
            position = 2;
        } else if (v.getId() == R.id.transferMenuItem) {
            position = 3;
        } else if (v.getId() == R.id.distrMenuItem) {
            position = 4;
        } else if (v.getId() == R.id.cashMenuItem) {
            position = 5;
        }

        this.menuDialog.selectItem(position);

        if (this.menuDialog.menuCallback != null) {
            this.menuDialog.menuCallback.onIndexSelected(position);
        }
    }
}
