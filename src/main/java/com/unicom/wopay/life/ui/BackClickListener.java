/*
 * Forwards the back button's click to the activity's handleBack, keeping a reference to that
 * activity.
 */
package com.unicom.wopay.life.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AgentsRechargeActivity activity;

    BackClickListener(AgentsRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
