/*
 * Click handler that asks its ResetPassActivity to request an SMS verification code.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

class ResetPassClickListener implements View.OnClickListener {
    final ResetPassActivity activity;

    ResetPassClickListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
