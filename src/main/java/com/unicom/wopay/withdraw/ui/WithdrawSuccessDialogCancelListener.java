/*
 * Closes a dialog on the withdraw success screen when it is cancelled and takes no other action.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class WithdrawSuccessDialogCancelListener implements DialogInterface.OnCancelListener {
  final WithdrawSuccessActivity activity;

  WithdrawSuccessDialogCancelListener(WithdrawSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }

}
