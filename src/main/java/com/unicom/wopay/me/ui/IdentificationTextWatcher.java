package com.unicom.wopay.me.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.utils.Logger;

/**
 * Re-checks the required fields on every edit. The commit button is enabled only when all fields
 * for the current bank category are non-empty.
 */
class IdentificationTextWatcher implements TextWatcher {
    final IdentificationActivity activity;

    IdentificationTextWatcher(IdentificationActivity activity) {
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
        // Any edit clears the previous error message.
        activity.showError("");
        // 储蓄卡
        if ("A01".equals(activity.cardType)) {
            // A debit card needs bank name, card number, mobile, real name and ID number. Text is
            // not trimmed, so a single space counts as filled.
            if ("".equals(activity.bankName) || "".equals(activity.cardNoEdt.getText().toString())
                    || "".equals(activity.mobileNumEdt.getText().toString())
                    || "".equals(activity.realNameEdt.getText().toString())
                    || "".equals(activity.idNumberEdt.getText().toString())) {
                activity.commitBtn.setEnabled(false);
            } else {
                activity.commitBtn.setEnabled(true);
            }
        }
        // 信用卡
        else if ("A02".equals(activity.cardType)) {
            // 只记录长度,不记录卡号、证件号、CVV2等敏感内容
            Logger.debug("credit", "bankname==" + activity.bankName);
            Logger.debug("credit", "cardNoEdt.length==" + activity.cardNoEdt.getText().toString().length());
            Logger.debug("credit", "mobileNumEdt.length==" + activity.mobileNumEdt.getText().toString().length());
            Logger.debug("credit", "realNameEdt.length==" + activity.realNameEdt.getText().toString().length());
            Logger.debug("credit", "idNumberEdt.length==" + activity.idNumberEdt.getText().toString().length());
            Logger.debug("credit", "validDateEdt.length==" + activity.validDateEdt.getText().toString().length());
            Logger.debug("credit", "cvv2Edt.length==" + activity.cvv2Edt.getText().toString().length());

            // A credit card also needs the valid date and CVV2. For any other category the button
            // keeps its current state.
            if ("".equals(activity.bankName) || "".equals(activity.cardNoEdt.getText().toString())
                    || "".equals(activity.mobileNumEdt.getText().toString())
                    || "".equals(activity.realNameEdt.getText().toString())
                    || "".equals(activity.idNumberEdt.getText().toString())
                    || "".equals(activity.validDateEdt.getText().toString())
                    || "".equals(activity.cvv2Edt.getText().toString())) {
                activity.commitBtn.setEnabled(false);
            } else {
                activity.commitBtn.setEnabled(true);
            }
        }
    }

}
