/*
 * Click listener that opens SafeFindLoginPass1Activity with the mobile value under the "mobile"
 * extra; unlike the listener for the new flow, it leaves the current activity open beneath.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class SafeFindLoginPassToPass1Listener implements View.OnClickListener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassToPass1Listener(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SafeFindLoginPass1Activity.class);
        intent.putExtra("mobile", activity.mobile);
        activity.startActivity(intent);
    }
}
