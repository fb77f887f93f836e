/*
 * Runs after every text change and enables submit only when four things hold. The amount, with
 * spaces removed, must be non-empty. A bank must be selected. smsSent must be true. The code field
 * must hold exactly six characters once spaces are removed, so "123 456" counts as six.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PurchaseInputWatcher implements TextWatcher {
    final FinanceMammonPurchaseActivity activity;

    PurchaseInputWatcher(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if(activity.amountEdit.getText().toString().replace(" ", "").length() > 0 &&
                activity.selectedBank != null &&
                activity.smsSent &&
                activity.smsCodeEdit.getText().toString().replace(" ", "").length() == 6) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
