/*
 * TextWatcher whose only work is in onTextChanged. On each change to the field, it passes an empty
 * message to the activity's showError.
 */
package com.unicom.wopay.me.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the real-name field: every edit clears the error tip.
 */
class IdentificationRealNameWatcher implements TextWatcher {
    final IdentificationActivity activity;

    IdentificationRealNameWatcher(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including deletions, so the tip is reset as soon as the user
        // edits.
        activity.showError("");
    }

}
