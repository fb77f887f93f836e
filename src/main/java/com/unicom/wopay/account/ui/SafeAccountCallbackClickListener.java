/*
 * Click handler that makes the safe-account activity query the bind info again, ignoring which
 * view was clicked.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class SafeAccountCallbackClickListener implements View.OnClickListener {
    final NewSafeAccountActivity activity;

    SafeAccountCallbackClickListener(NewSafeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryBindInfo();
    }
}
