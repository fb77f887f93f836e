/*
 * Toggles the security question layout of RetrievePayPassPrevActivity from messages: what 1 makes
 * it visible, what 0 hides it, and any other value changes nothing.
 */
package com.unicom.wopay.account.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Built with the no-argument Handler constructor, so its messages run on the looper of the
 * creating thread.
 */
class RetrievePayPassPrevHandler extends Handler {
    final RetrievePayPassPrevActivity activity;

    RetrievePayPassPrevHandler(
            RetrievePayPassPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            activity.securityQuestionLayout
                    .setVisibility(View.VISIBLE);
        }
        if (msg.what == 0) {
            activity.securityQuestionLayout
                    .setVisibility(View.GONE);
        }
    }
}
