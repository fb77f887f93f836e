/*
 * Dialog button handler for the bank list screen that only closes its own dialog, whichever button
 * was pressed.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

  final WithdrawMyListActivity activity;

  DialogDismissClickListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();

  }
}
