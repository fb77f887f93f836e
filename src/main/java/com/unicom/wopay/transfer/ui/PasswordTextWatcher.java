package com.unicom.wopay.transfer.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Handles pay password text change event.
 */
class PasswordTextWatcher implements TextWatcher {

    final TransferActivity activity;

    PasswordTextWatcher(TransferActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.showError("");
        // Confirm is enabled once the password field holds anything.
        this.activity.confirmButton.setEnabled(this.activity.passwordEdit.getOutput3() > 0);
    }
}
