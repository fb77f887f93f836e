/*
 * Click listener that retries by calling the activity's onOpen method again, so the activity
 * decides what the retry repeats.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class SafeFindLoginPassRetryListener implements View.OnClickListener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassRetryListener(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onOpen();
    }
}
