package com.unicom.wopay.account.ui;

import android.view.View;

/**
 * Click listener that asks ModifyEmail1Activity for an email verification code by calling
 * requestEmailCode on any click.
 */
class ModifyEmailSubmitListener implements View.OnClickListener {
    final ModifyEmail1Activity activity;

    ModifyEmailSubmitListener(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestEmailCode();
    }
}
