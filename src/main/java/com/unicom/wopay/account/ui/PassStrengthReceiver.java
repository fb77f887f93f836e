/*
 * Listens for the app's text-change broadcast and refreshes the find-password form. It paints a
 * three-bar strength meter from the new password field's level and enables submit only when both
 * password fields have output. It enables the code button only when a mobile number is set and no
 * countdown is pending. Each broadcast recomputes all three states from the current values, so the
 * order of edits does not matter.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

class PassStrengthReceiver extends BroadcastReceiver {
    final NewSafeFindLoginPassActivity activity;

    PassStrengthReceiver(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            // Only the first element of getPassLevel is read. Levels 1 to 3 light that many bars
            // from the left, and any other value, such as 0, greys all bars and clears the label.
            int passLevel = activity.newPassEdt.getPassLevel()[0];
            if (passLevel == 3) {
                this.activity.passLevel1.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel2.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel3.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel.setText("高");
            }
            else if (passLevel == 2) {
                this.activity.passLevel1.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel2.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel3.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel.setText("中");
            }
            else if (passLevel == 1) {
                this.activity.passLevel1.setBackgroundColor(Color.parseColor("#6eaf10"));
                this.activity.passLevel2.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel3.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel.setText("低");
            }
            else {
                this.activity.passLevel1.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel2.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel3.setBackgroundColor(Color.parseColor("#f2f2f2"));
                this.activity.passLevel.setText("");
            }
            // Submit depends only on both getOutput2 values being non-empty; the code field is not
            // checked.
            if (TextUtils.isEmpty(activity.newPassEdt.getOutput2()) ||
                    TextUtils.isEmpty(activity.confirmPassEdt.getOutput2())) {
                this.activity.submitBtn.setEnabled(false);
            }
            else {
                this.activity.submitBtn.setEnabled(true);
            }

            // While pending is true the button stays off even with a mobile number set. The else
            // branch also re-enables the code field, but this branch does not disable it.
            if (TextUtils.isEmpty(this.activity.mobile) || this.activity.pending) {
                this.activity.getVerifyCodeBtn.setEnabled(false);
            }
            else {
                this.activity.getVerifyCodeBtn.setEnabled(true);
                this.activity.verifyCodeEdt.setEnabled(true);
            }
        }
    }
}
