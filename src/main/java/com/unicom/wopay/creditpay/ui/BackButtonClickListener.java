/*
 * Forwards back-button clicks to the activity's handleBack, which chooses between confirming,
 * exiting and going back in the page.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final CreditPayWebActivity activity;

    BackButtonClickListener(CreditPayWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }

}
