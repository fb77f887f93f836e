/*
 * Reacts to a new choice in the province popup. It stores the chosen address as selectedProvince
 * and puts its area name on the province button. It then enables submit only when the province and
 * city buttons both have text and bankCardNo holds 16 to 19 characters.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class WithdrawJoinBankSelectListener implements OnIndexChangedListener {
  final WithdrawJoinActivity activity;

  WithdrawJoinBankSelectListener(WithdrawJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIndexChanged(int selectedIndex) {
    activity.selectedProvince = activity.provincePopup.getAddress(selectedIndex);
    activity.provinceButton.setText(activity.selectedProvince.getAreaName());
    // bankCardNo is written by WithdrawJoinCardTextWatcher. An 18-character number with both
    // buttons filled enables submit.
    if ("".equals(activity.provinceButton.getText())
        || (activity.bankCardNo.length() < 16 || activity.bankCardNo
            .length() > 19) || "".equals(activity.cityButton.getText())) {
      activity.submitButton.setEnabled(false);
    } else {
      activity.submitButton.setEnabled(true);
    }
  }
}
