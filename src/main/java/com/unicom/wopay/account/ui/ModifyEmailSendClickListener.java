package com.unicom.wopay.account.ui;

import android.view.View;

/**
 * Click listener set by ModifyEmailTextReceiver on the next button; it reaches the activity
 * through that receiver and calls submitEmailCode.
 */
class ModifyEmailSendClickListener implements View.OnClickListener {
    final ModifyEmailTextReceiver receiver;

    ModifyEmailSendClickListener(ModifyEmailTextReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.submitEmailCode();
    }
}
