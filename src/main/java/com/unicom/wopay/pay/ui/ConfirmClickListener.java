package com.unicom.wopay.pay.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ResetPassActivity activity;

    ConfirmClickListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears any previous error first; submits only when onClose passes.
        activity.showError("");
        if (activity.onClose()) {
            activity.submitResetPass();
        }
    }
}
