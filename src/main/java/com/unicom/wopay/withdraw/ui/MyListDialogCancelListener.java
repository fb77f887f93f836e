/*
 * Closes a dialog on the bank list screen when it is cancelled, for example by the back key, with
 * no other action.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class MyListDialogCancelListener implements DialogInterface.OnCancelListener {
  final WithdrawMyListActivity activity;

  MyListDialogCancelListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}
