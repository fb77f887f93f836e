/*
 * Sends the user to one of two password screens, depending on whether the activity reports an
 * empty account name.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.pay.ui.ChooseResetQrCodePassModeActivity;
import com.unicom.wopay.pay.ui.PassSettingActivity;

class PassSettingClickListener implements View.OnClickListener {
  final NewSafeAccountActivity activity;

  PassSettingClickListener(NewSafeAccountActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // When a name is present, the full password-setting screen opens. When it is empty, the
    // reset-mode chooser opens instead.
    if (!this.activity.hasEmptyAccountName()){
      Intent intent = new Intent(this.activity, PassSettingActivity.class);
      // The "goto" extra names the calling screen, so PassSettingActivity can tell where the
      // request came from.
      intent.putExtra("goto", "NewSafeAccountActivity");
      this.activity.startActivity(intent);
    } else{
      Intent intent = new Intent(this.activity, ChooseResetQrCodePassModeActivity.class);
      this.activity.startActivity(intent);
    }

  }

}
