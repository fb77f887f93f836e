/*
 * Passes a selected tab index straight to BillMainActivity.showTab, so index 1 shows tab 1.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.callback.OnIndexSelectedListener;

class BillMainPositionListener implements OnIndexSelectedListener {
    final BillMainActivity activity;

    BillMainPositionListener(BillMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.showTab(index);
    }
}
