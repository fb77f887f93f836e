/*
 * Click handler that opens ResetPassActivity, using the activity it was built with as both the
 * intent context and the launcher.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.view.View;

class ChooseModeClickListener implements View.OnClickListener {
    final ChooseResetQrCodePassModeActivity activity;

    ChooseModeClickListener(ChooseResetQrCodePassModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResetPassActivity.class);
        activity.startActivity(intent);
    }
}
