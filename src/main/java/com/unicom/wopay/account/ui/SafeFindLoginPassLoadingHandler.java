/*
 * Main-thread Handler that sets the activity's security-question layout from message codes: what 1
 * makes it VISIBLE, what 0 makes it GONE, and any other code leaves it unchanged.
 */
package com.unicom.wopay.account.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SafeFindLoginPassLoadingHandler extends Handler {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassLoadingHandler(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (1 == message.what)
            this.activity.securityQuestionLayout.setVisibility(View.VISIBLE);
        if (message.what == 0)
            this.activity.securityQuestionLayout.setVisibility(View.GONE);
    }
}
