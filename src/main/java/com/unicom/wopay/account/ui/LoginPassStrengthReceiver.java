/*
 * Redraws the login password strength meter and the submit button state each time a text-change
 * broadcast arrives. It reads the strength from the activity's new-password field, then colours
 * three bar views and sets the label view to match. Finally it enables submitting only if all
 * three password fields report a positive getOutput3 value. It reads and writes the activity's
 * fields directly, so those views must be assigned before a broadcast can arrive.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class LoginPassStrengthReceiver extends BroadcastReceiver {
    final SafeUpdateLoginPassActivity activity;

    LoginPassStrengthReceiver(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action leaves the meter and the button untouched.
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            int[] passLevel = activity.newPassEdt.getPassLevel();
            // Only the first element of the returned array drives the meter, and any further
            // elements are ignored.
            int level = passLevel[0];

            // Level 3 fills all three bars, 2 fills passLevelView2 and passLevelView3, and 1 fills
            // only passLevelView2. Each branch also sets the bars it does not fill to the blank
            // colour, so dropping from 3 to 1 resets views 3 and 4.
            if (level == 3) {
                activity.passLevelView2.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView3.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView4.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView1.setText("高");
            } else if (level == 2) {
                activity.passLevelView2.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView3.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView4.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView1.setText("中");
            } else if (level == 1) {
                activity.passLevelView2.setBackgroundColor(Color.parseColor("#6eaf10"));
                activity.passLevelView3.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView4.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView1.setText("低");
            } else {
                activity.passLevelView2.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView3.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView4.setBackgroundColor(Color.parseColor("#f2f2f2"));
                activity.passLevelView1.setText("");
            }

            // This check runs after every broadcast. The button turns off again as soon as any of
            // the three fields drops to a getOutput3 of 0 or less.
            if (activity.oldPassEdt.getOutput3() > 0 && activity.newPassEdt.getOutput3() > 0 && activity.confirmPassEdt.getOutput3() > 0) {
                activity.submitButton.setEnabled(true);
            } else {
                activity.submitButton.setEnabled(false);
            }
        }
    }

}
