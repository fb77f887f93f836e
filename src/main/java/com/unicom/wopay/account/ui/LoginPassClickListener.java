/*
 * Opens the login-password update screen with a plain intent on each click, carrying no extras and
 * expecting no result.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class LoginPassClickListener implements View.OnClickListener {
  final NewSafeAccountActivity activity;

  LoginPassClickListener(NewSafeAccountActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.activity, SafeUpdateLoginPassActivity.class);
    this.activity.startActivity(intent);
  }

}
