/*
 * Opens the pay-password update screen with a plain intent on each click, with no extras and no
 * result expected.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class PayPassClickListener implements View.OnClickListener {
  final NewSafeAccountActivity activity;

  PayPassClickListener(NewSafeAccountActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.activity, SafeUpdatePayPassActivity.class);
    this.activity.startActivity(intent);
  }

}
