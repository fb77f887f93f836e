/*
 * Reacts to a new choice in the city popup. It stores the chosen address as selectedCity, shows
 * its area name on the city button, and applies the same submit rule as the province listener.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class WithdrawJoinBranchSelectListener implements OnIndexChangedListener {
  final WithdrawJoinActivity activity;

  WithdrawJoinBranchSelectListener(WithdrawJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIndexChanged(int selectedIndex) {
    activity.selectedCity = activity.cityPopup.getAddress(selectedIndex);
    activity.cityButton.setText(activity.selectedCity.getAreaName());
    // Uses the same three conditions as the province listener and the card text watcher, so
    // whichever input changes last decides the button state. A 15-character card number keeps it
    // disabled.
    if ("".equals(activity.provinceButton.getText())
        || (activity.bankCardNo.length() < 16 || activity.bankCardNo
            .length() > 19) || "".equals(activity.cityButton.getText())) {
      activity.submitButton.setEnabled(false);
    } else {
      activity.submitButton.setEnabled(true);
    }
  }
}
