package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

/**
 * Stores the chosen city item and rechecks submit using the bankCardNo last stored by the card
 * watcher.
 */
class WithdrawJoinBranchSelectListener implements OnIndexChangedListener {
  final WithdrawJoinActivity activity;

  WithdrawJoinBranchSelectListener(WithdrawJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIndexChanged(int selectedIndex) {
    activity.selectedCity = activity.cityPopup.getItem(selectedIndex);
    activity.city.setText(activity.selectedCity.getName());
    // The same rule as WithdrawJoinCardTextWatcher. Keep them in step.
    if ("".equals(activity.province.getText())
        || (activity.bankCardNo.length() < 16 || activity.bankCardNo
            .length() > 19) || "".equals(activity.city.getText())) {
      activity.submitButton.setEnabled(false);
    } else {
      activity.submitButton.setEnabled(true);
    }
  }
}
