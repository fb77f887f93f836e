/*
 * Validates the amount field and keeps the recharge form's buttons in step. afterTextChanged
 * undoes input that AmountFormatter.checkFormat rejects. onTextChanged clears the tip and
 * re-evaluates the send-SMS and submit buttons.
 */
package com.unicom.wopay.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

class RechargeBankInputWatcher implements TextWatcher {
    final RechargeBankActivity activity;
    /**
     * The span of the latest insertion, saved so that afterTextChanged can undo just that text.
     */
    private int changeStart;
    private int changeCount;

    RechargeBankInputWatcher(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.rechargeAmount = activity.rechargeAmountEdt.getText().toString();
        int checkRet = AmountFormatter.checkFormat(activity.rechargeAmount);
        if (checkRet != 0) {
            // On a nonzero check the inserted span is deleted, e.g. typing one digit at index 3
            // deletes 3..4; otherwise the last character is removed.
            if (changeCount > 0 && changeStart + changeCount <= s.length()) {
                s.delete(changeStart, changeStart + changeCount);
            } else {
                s.delete(s.length() - 1, s.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        // The tip is cleared only while no SMS error is pending.
        if (activity.pendingError.equals("")) {
            activity.showErrorTip("");
        }

        if (activity.bankNumber == null) {
            activity.bankNumber = "";
        }
        // Send SMS stays disabled while bank, real name or mobile is empty, or while the button
        // shows a countdown instead of its default label.
        if ("".equals(activity.bankNumber) ||
                "".equals(activity.realNameEdt.getText().toString()) ||
                "".equals(activity.mobileNumEdt.getText().toString()) ||
                !activity.sendSmsBtn.getText().equals(activity.getString(R.string.wopay_recharge_bank_sendNum))) {
            activity.sendSmsBtn.setEnabled(false);
        } else {
            activity.sendSmsBtn.setEnabled(true);
        }
        activity.updateSubmitState();
    }
}
