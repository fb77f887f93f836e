/*
 * Confirm button of the bank choice dialog. While selectedIndex is still -1 it shows a toast and
 * leaves the dialog open; otherwise it calls onBankSelected and then closes the dialog.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class WithdrawConfirmClickListener implements DialogInterface.OnClickListener {
  final WithdrawActivity activity;

  WithdrawConfirmClickListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (activity.selectedIndex == -1) {
      activity.showToast("请选择银行");
    } else {
      activity.onBankSelected();
      dialog.dismiss();
    }
  }
}
