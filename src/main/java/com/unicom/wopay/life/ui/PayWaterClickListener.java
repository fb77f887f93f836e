package com.unicom.wopay.life.ui;

import android.view.View;

/**
 * Forwards any click on its view to PayWaterActivity.handleBack.
 */
class PayWaterClickListener implements android.view.View.OnClickListener {

    final PayWaterActivity activity;

    PayWaterClickListener(PayWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
