package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * On the app's text-change broadcast, enables the next button only while the code field is
 * non-empty, and then attaches a click listener that submits the code; other actions are ignored.
 */
class ModifyEmailTextReceiver extends BroadcastReceiver {
    final ModifyEmail1Activity activity;

    ModifyEmailTextReceiver(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            if (!TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
                activity.nextBtn.setEnabled(true);
                // A new listener replaces the previous one on each change that leaves the field
                // non-empty.
                activity.nextBtn.setOnClickListener(new ModifyEmailSendClickListener(this));
            } else {
                activity.nextBtn.setEnabled(false);
            }
        }
    }
}
