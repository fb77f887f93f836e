/*
 * Watches the withdraw amount field. onTextChanged records where the edit landed, clears the error
 * line, and enables submit only when a card number is set, the amount is non-empty and the pay
 * password field's getOutput3() is not 0. afterTextChanged then uses the recorded range to strip
 * input that AmountFormatter.validate rejects.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.utils.AmountFormatter;

class WithdrawAmountTextWatcher implements TextWatcher {
  final WithdrawActivity activity;
  /**
   * Start offset and length of the text just inserted, saved by onTextChanged for the
   * afterTextChanged call that follows it.
   */
  private int changeStart;
  private int changeCount;

  WithdrawAmountTextWatcher(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    changeStart = start;
    changeCount = count;
    activity.showError("");
    if (activity.cardNumber == null
        || "".equals(activity.cardNumber)
        || "".equals(activity.cashAmountEdt.getText().toString())
        || activity.payPasswordEdt
            .getOutput3() == 0) {
      activity.submitBtn.setEnabled(false);
      return;
    }

    activity.submitBtn.setEnabled(true);

  }

  @Override
  public void afterTextChanged(Editable s) {
    int output = AmountFormatter.validate(activity.cashAmountEdt.getText()
        .toString());
    // Any return other than 0 counts as invalid. Example: pasting "ab" at offset 2 of "12" gives
    // start 2, count 2 and length 4. If validate rejects "12ab", range 2 to 4 is removed and "12"
    // remains.
    if (output != 0) {
      // Drops the typed characters, then the last character. That deletion fires the watcher
      // again, so characters keep being removed until the text validates.
      if (changeCount > 0 && changeStart + changeCount <= s.length()) {
        s.delete(changeStart, changeStart + changeCount);
      } else {
        s.delete(s.length() - 1, s.length());
      }
    }
  }
}
