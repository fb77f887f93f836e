/*
 * Click listener that opens NewSafeFindLoginPassActivity with the activity's mobile value as the
 * "mobile" extra, then finishes the current screen so that back does not return to it.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class SafeFindLoginPassToNewListener implements View.OnClickListener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassToNewListener(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, NewSafeFindLoginPassActivity.class);
        intent.putExtra("mobile", activity.mobile);
        activity.startActivity(intent);
        activity.finish();
    }
}
