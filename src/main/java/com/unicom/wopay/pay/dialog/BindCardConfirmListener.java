/*
 * Handles the bind button of BindCardDialog by closing it and opening BankCardCheckActivity,
 * finishing the host when it is a GesturePassCreateActivity.
 */
package com.unicom.wopay.pay.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.BankCardCheckActivity;

class BindCardConfirmListener implements View.OnClickListener {
    final BindCardDialog owner;

    BindCardConfirmListener(BindCardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        Intent intent = new Intent(owner.context, BankCardCheckActivity.class);
        // authCode is set to scanpay before the activity starts, so the shared static value is
        // already in place when BankCardCheckActivity runs.
        MyApplication.authCode = "scanpay";
        owner.context.startActivity(intent);
        try {
            if ((Activity) owner.context instanceof GesturePassCreateActivity)
                ((GesturePassCreateActivity) owner.context).finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
