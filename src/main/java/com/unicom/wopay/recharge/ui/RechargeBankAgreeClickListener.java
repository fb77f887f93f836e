/*
 * Forwards a click on any view it is attached to straight to the agreement activity's
 * goBackOrFinish, reading nothing from the view.
 */
package com.unicom.wopay.recharge.ui;

import android.view.View;

class RechargeBankAgreeClickListener implements View.OnClickListener{
    final RechargeBankAgreeActivity activity;

    RechargeBankAgreeClickListener(RechargeBankAgreeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackOrFinish();
    }
}
