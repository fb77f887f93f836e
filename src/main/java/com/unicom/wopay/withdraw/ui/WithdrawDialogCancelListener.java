/*
 * Closes a dialog on the withdraw screen when it is cancelled, for example by the back key, and
 * does nothing more.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class WithdrawDialogCancelListener implements DialogInterface.OnCancelListener {
  final WithdrawActivity activity;

  WithdrawDialogCancelListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}
