/*
 * Broadcast receiver that redraws the three-bar strength meter for the new pay password and sets
 * the submit button on each textChange broadcast. The first element of newPassEdit.getPassLevel()
 * selects the state: 3 colours all bars and shows "高", 2 colours two bars with "中", 1 colours one
 * bar with "低", and any other value greys every bar and clears the label. Submit is enabled only
 * while both the new and the confirm fields are non-empty.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

class SafeFindPayPass2PassLevelReceiver extends BroadcastReceiver {
    final SafeFindPayPass2Activity activity;

    SafeFindPayPass2PassLevelReceiver(SafeFindPayPass2Activity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange"))
            return;
        // Only index 0 of the returned array is read; for example, a level of 2 paints bars one
        // and two #6eaf10 and bar three #f2f2f2.
        int i = this.activity.newPassEdit.getPassLevel()[0];
        if (i == 3) {
            this.activity.payPassLevel1View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevel2View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevel3View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevelView.setText("高");
        } else if (i == 2) {
            this.activity.payPassLevel1View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevel2View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevel3View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevelView.setText("中");
        } else if (i == 1) {
            this.activity.payPassLevel1View.setBackgroundColor(Color.parseColor("#6eaf10"));
            this.activity.payPassLevel2View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevel3View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevelView.setText("低");
        } else {
            this.activity.payPassLevel1View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevel2View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevel3View.setBackgroundColor(Color.parseColor("#f2f2f2"));
            this.activity.payPassLevelView.setText("");
        }
        // This checks only that both fields are non-empty; whether the two entries match is not
        // tested here.
        if ((TextUtils.isEmpty(this.activity.newPassEdit.getText().toString()))
                || (TextUtils.isEmpty(this.activity.confirmPassEdit.getText()
                .toString())))
            this.activity.submitButton.setEnabled(false);
        else
            this.activity.submitButton.setEnabled(true);
    }
}
