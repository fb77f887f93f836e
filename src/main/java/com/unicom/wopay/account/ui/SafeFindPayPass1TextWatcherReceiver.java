/*
 * Broadcast receiver that recomputes button states on each textChange broadcast. It does nothing
 * until the verify callback has set questionNum. After that, the get-code button is enabled only
 * while the answer is filled and no countdown runs, and the submit button only while both the
 * answer and the code are filled.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SafeFindPayPass1TextWatcherReceiver extends BroadcastReceiver {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1TextWatcherReceiver(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange"))
            return;
        if (TextUtils.isEmpty(activity.questionNum))
            return;
        if ((TextUtils.isEmpty(activity.answerEdit.getText().toString()))
                || (activity.countDownTimer != null)) {
            activity.getVerifyCodeButton.setEnabled(false);
        } else {
            activity.getVerifyCodeButton.setEnabled(true);
        }
        if ((TextUtils.isEmpty(activity.verifyCodeEdit.getText()
                .toString()))
                || (TextUtils.isEmpty(activity.answerEdit.getText()
                .toString()))) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
