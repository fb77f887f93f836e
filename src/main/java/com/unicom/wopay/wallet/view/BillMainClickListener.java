/*
 * Routes clicks on BillMainActivity's back and title buttons to onClose and showPopup.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.ClickDebounce;

class BillMainClickListener implements View.OnClickListener {

    final BillMainActivity activity;

    BillMainClickListener(BillMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // The debounce check runs before the id checks, so a repeated tap on either button is
        // dropped. Clicks on any other view do nothing.
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }

        if (view.getId() == R.id.backBtn) {
            activity.onClose();
            return;
        }

        if (view.getId() == R.id.billTitleBtn) {
            activity.showPopup();
        }
        return;
    }
}
