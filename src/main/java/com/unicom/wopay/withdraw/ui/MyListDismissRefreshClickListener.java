/*
 * Confirm button handler for the card delete dialog: it closes the dialog, then calls deleteCard
 * on the list screen, whose card fields MyListDeleteClickListener filled before the dialog opened.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.DialogInterface;

class MyListDismissRefreshClickListener implements DialogInterface.OnClickListener {

  final WithdrawMyListActivity activity;

  MyListDismissRefreshClickListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.deleteCard();
  }
}
