/*
 * Dialog button handler on the withdraw screen that closes its dialog and does nothing else,
 * whichever button index it receives.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class WithdrawDialogDismissListener implements DialogInterface.OnClickListener {

  final WithdrawActivity activity;

  WithdrawDialogDismissListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
