/*
 * Click listener for the back control of SafeFindPayPass1Activity; it finishes that activity and
 * does nothing else.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class SafeFindPayPass1BackListener implements View.OnClickListener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1BackListener(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
