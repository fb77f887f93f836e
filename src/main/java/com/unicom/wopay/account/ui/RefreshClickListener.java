/*
 * Calls the activity's exitPage on every click and holds nothing else.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final NewSafeAccountActivity activity;

  RefreshClickListener(NewSafeAccountActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.exitPage();
  }

}
