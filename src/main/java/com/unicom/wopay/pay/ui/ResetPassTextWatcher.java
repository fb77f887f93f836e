/*
 * Watches an input on the reset screen: it stops newPassEdit's secure keyboard before each change
 * and, after the change, sets submitBtn's enabled state from the text length.
 */
package com.unicom.wopay.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPassTextWatcher implements TextWatcher {
    final ResetPassActivity activity;

    ResetPassTextWatcher(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before every change to the watched text, so the new-password keyboard closes
        // as soon as this field is edited.
        activity.newPassEdit.StopPassGuardKeyBoard();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only at exactly 6 characters, the code's digits; any other length disables it.
        if (s.toString().length() == 6) {
            activity.submitBtn.setEnabled(true);
        } else {
            activity.submitBtn.setEnabled(false);
        }
    }
}
