/*
 * Redraws the pay password strength meter and the submit button each time a text-change broadcast
 * arrives. The level comes from the activity's new-password field and sets the colour of three bar
 * views and the label text. The button is then enabled only when the old, new and confirm fields
 * all report a positive getOutput3. It works on the activity's fields directly, so those views
 * must be set up before any broadcast reaches it.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class PayPassStrengthReceiver extends BroadcastReceiver {
    final SafeUpdatePayPassActivity activity;

    PayPassStrengthReceiver(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action change nothing.
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            int[] passLevel = activity.newPassEdt.getPassLevel();
            // Only index 0 of the strength array is used.
            int level = passLevel[0];

            // A higher level fills more bars from passLevelView2 onward: 3 fills all three, 2
            // fills two and 1 fills one. The rest are set to the blank colour so that a lower
            // level clears the bars a higher one had filled.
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

            // This check is redone on each broadcast, so a single field falling to 0 or below
            // disables the button again.
            if (activity.oldPassEdt.getOutput3() > 0 && activity.newPassEdt.getOutput3() > 0 && activity.confirmPassEdt.getOutput3() > 0) {
                activity.submitButton.setEnabled(true);
            } else {
                activity.submitButton.setEnabled(false);
            }
        }
    }

}
