package com.unicom.wopay.me.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardNumberWatcher implements TextWatcher {
    final BankCardCheckActivity activity;

    BankCardNumberWatcher(BankCardCheckActivity activity) {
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
        activity.showErrorTip("");
        // Spaces are removed before the length check, so "1234 5678 9012 3456" counts as 16
        // characters.
        activity.cardNo = activity.cardNoEdit.getText().toString().trim();
        activity.cardNo = activity.cardNo.replace(" ", "");

        // Next is enabled only for 16 to 19 characters. The characters themselves are not checked.
        if (activity.cardNo.length() < 16 || activity.cardNo.length() > 19) {
            activity.nextBtn.setEnabled(false);
        } else {
            activity.nextBtn.setEnabled(true);
        }
    }

}
