/*
 * Click listener that closes SafeFindLoginPassActivity by calling finish, which returns the user
 * to the screen beneath it.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class SafeFindLoginPassBackListener implements View.OnClickListener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassBackListener(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
