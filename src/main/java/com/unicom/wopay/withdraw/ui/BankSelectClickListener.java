/*
 * Records which bank checkbox in the selection list is ticked by writing its tag, as a number,
 * into the withdraw screen's selectedIndex.
 */
package com.unicom.wopay.withdraw.ui;

import android.view.View;
import android.widget.CheckBox;

class BankSelectClickListener implements View.OnClickListener {
  final WithdrawBankSelectAdapter adapter;

  BankSelectClickListener(WithdrawBankSelectAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    CheckBox box = (CheckBox) view;

    // Reset first, so an unticked box leaves -1. A ticked box with tag "2" sets the index to 2,
    // and a non-numeric tag makes Integer.valueOf throw.
    adapter.activity.selectedIndex = -1;
    if (box.isChecked()) {
      String tag = (String) box.getTag();
      adapter.activity.selectedIndex = Integer.valueOf(tag);
    }
  }
}
