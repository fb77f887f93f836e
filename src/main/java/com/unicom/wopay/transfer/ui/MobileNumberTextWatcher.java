/*
 * Reacts to each edit of the target account field in TransferCheckActivity. It stores the text in
 * the activity's targetAccount, trimmed and with every space removed, and checks it only once
 * exactly 11 characters remain. An invalid mobile number, or one equal to the logged-in user's own
 * mobile, shows an error. Otherwise the earlier lookup data is cleared, the next button is
 * disabled, the amount field is enabled, and message 1 is posted to the activity's handler.
 */
package com.unicom.wopay.transfer.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.InputValidator2;

/**
 * Validates the entered target mobile number and resets the target user data.
 */
class MobileNumberTextWatcher implements TextWatcher {

    final TransferCheckActivity activity;

    MobileNumberTextWatcher(TransferCheckActivity activity) {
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
        this.activity.targetAccount = this.activity.targetAccountEdit.getText().toString().trim();
        // Removing inner spaces lets an entry grouped as 3, 4 and 4 digits count as 11 characters.
        this.activity.targetAccount = this.activity.targetAccount.replace(" ", "");

        // Input of any other length is stored but neither checked nor reported.
        if (this.activity.targetAccount.length() == 11) {
            if (!InputValidator2.isValidMobile(this.activity.targetAccount)) {
                this.activity.showError(this.activity.getString(R.string.wopay_transfer_check_inputErrorMobileNum));
            } else if (this.activity.userInfo.getMobile().replace(" ", "")
                    .equals(this.activity.targetAccount)) {
                this.activity.showError(this.activity
                        .getString(R.string.wopay_transfer_inputTargetAccountSame));
            } else {
                // With these reset, the next button stays off until a new lookup fills them,
                // because AmountTextWatcher enables it only when targetUserNumber is non-empty.
                this.activity.targetUserNumber = "";
                this.activity.targetUserName = "";
                this.activity.userStatus = "";
                this.activity.registerStatus = "";

                this.activity.targetUserNameText.setText("");
                this.activity.errorMessage = "";
                this.activity.showError("");
                this.activity.nextButton.setEnabled(false);

                this.activity.transferAmountEdit.setEnabled(true);

                // In TransferCheckHandler, message 1 hides the user-name layout and calls the
                // activity's onClose.
                this.activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
