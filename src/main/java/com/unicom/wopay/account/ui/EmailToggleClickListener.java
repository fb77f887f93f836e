/*
 * Click handler on the safe-account screen that asks the activity for a tip dialog, passing
 * "close" when the gesture preference is on and "open" when it is off.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class EmailToggleClickListener implements View.OnClickListener {
    final NewSafeAccountActivity activity;

    EmailToggleClickListener(NewSafeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.prefs.isGestureEnabled()) {
            this.activity.showTipDialog("close");
        } else {
            this.activity.showTipDialog("open");
        }
    }
}
