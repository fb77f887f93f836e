/*
 * Checks the card number field on every edit of the add-card screen. It clears the error tip and
 * stores the trimmed number, with all spaces removed, in bankCardNo. Submit is enabled only for 16
 * to 19 characters with province and city both chosen.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawJoinCardTextWatcher implements TextWatcher {
  final WithdrawJoinActivity activity;

  WithdrawJoinCardTextWatcher(WithdrawJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.showErrorTip("");
    activity.bankCardNo = activity.bankCardNoEdit.getText().toString()
        .trim();
    // Grouped input such as four blocks of four digits separated by spaces is counted as 16
    // characters, not 19.
    activity.bankCardNo = activity.bankCardNo.replace(" ", "");
    if (activity.bankCardNo.length() < 16
        || activity.bankCardNo.length() > 19
        || "".equals(activity.provinceButton.getText())
        || "".equals(activity.cityButton.getText())) {
      activity.submitButton.setEnabled(false);
    } else {
      activity.submitButton.setEnabled(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}
