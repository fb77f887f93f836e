/*
 * Click listener that forwards any click to the pay password activity's onClose, without looking
 * at which view was clicked.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class PayPassSubmitClickListener implements View.OnClickListener {
    final SafeUpdatePayPassActivity activity;

    PayPassSubmitClickListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClose();
    }
}
