/*
 * Sends only the back button's click to the payment activity's back handling; other views are
 * ignored.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.unicom.wopay.R;

class OrderPayBackListener implements View.OnClickListener {
    final PurchaseOrderPayActivity activity;

    OrderPayBackListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.handleBack();
        }
    }
}
