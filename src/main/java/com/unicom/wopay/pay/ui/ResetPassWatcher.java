/*
 * Clears the reset-password screen's error text on each edit of the field; only onTextChanged
 * acts.
 */
package com.unicom.wopay.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPassWatcher implements TextWatcher {
    final ResetPassActivity activity;

    ResetPassWatcher(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing in the password field clears the last error shown.
        activity.showError("");
    }

    /**
     * Left empty because clearing once per change in onTextChanged is enough.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
