package com.unicom.wopay.account.ui;

import android.view.View;

/**
 * Click listener that closes ModifyEmail1Activity by calling finish on it, whatever view was
 * clicked.
 */
class ModifyEmailCloseListener implements View.OnClickListener {
    final ModifyEmail1Activity activity;

    ModifyEmailCloseListener(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
