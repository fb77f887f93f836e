/*
 * Handles the cancel button of BindCardDialog: it closes the dialog, then opens the next screen
 * according to owner.hasBoundCard().
 */
package com.unicom.wopay.pay.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;

class BindCardCancelListener implements View.OnClickListener {
    final BindCardDialog owner;

    BindCardCancelListener(BindCardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        // True opens ScanActivity directly; false opens PassSettingActivity with the extra goto
        // set to scanactivity.
        if (owner.hasBoundCard()) {
            Intent intent = new Intent(owner.context, ScanActivity.class);
            owner.context.startActivity(intent);
            try {
                // The host is finished only when it is a GesturePassCreateActivity. A context that
                // is not an Activity fails the cast, and that exception is caught and printed.
                if ((Activity) owner.context instanceof GesturePassCreateActivity)
                    ((GesturePassCreateActivity) owner.context).finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Intent intent = new Intent(owner.context, PassSettingActivity.class);
            intent.putExtra("goto", "scanactivity");
            owner.context.startActivity(intent);
            try {
                if ((Activity) owner.context instanceof GesturePassCreateActivity)
                    ((GesturePassCreateActivity) owner.context).finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
