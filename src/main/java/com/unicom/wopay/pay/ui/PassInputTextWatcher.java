/*
 * Tracks the first password field. After each edit, getOutput3 of firstPassEdit is read as a count
 * from 0 to 6: that many leading boxes of six show boxPointDrawable and the rest show
 * boxDrawable0. At six it stops the secure keyboard, swaps page1Layout for page2Layout and moves
 * focus to secondPassEdit, where ConfirmPassTextWatcher takes over. Both watchers share the
 * activity's drawables and box fields.
 */
package com.unicom.wopay.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PassInputTextWatcher implements TextWatcher {
    final PassSettingActivity activity;

    PassInputTextWatcher(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * All work is done here; the other two TextWatcher callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // The count is read again in each branch, and a value outside 0 to 6 matches none, so the
        // boxes keep their previous images.
        if (activity.firstPassEdit.getOutput3() == 0) {
            activity.firstBox1.setImageDrawable(activity.boxDrawable0);
            activity.firstBox2.setImageDrawable(activity.boxDrawable0);
            activity.firstBox3.setImageDrawable(activity.boxDrawable0);
            activity.firstBox4.setImageDrawable(activity.boxDrawable0);
            activity.firstBox5.setImageDrawable(activity.boxDrawable0);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        if (activity.firstPassEdit.getOutput3() == 1) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxDrawable0);
            activity.firstBox3.setImageDrawable(activity.boxDrawable0);
            activity.firstBox4.setImageDrawable(activity.boxDrawable0);
            activity.firstBox5.setImageDrawable(activity.boxDrawable0);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        if (activity.firstPassEdit.getOutput3() == 2) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox3.setImageDrawable(activity.boxDrawable0);
            activity.firstBox4.setImageDrawable(activity.boxDrawable0);
            activity.firstBox5.setImageDrawable(activity.boxDrawable0);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        if (activity.firstPassEdit.getOutput3() == 3) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox3.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox4.setImageDrawable(activity.boxDrawable0);
            activity.firstBox5.setImageDrawable(activity.boxDrawable0);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        if (activity.firstPassEdit.getOutput3() == 4) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox3.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox4.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox5.setImageDrawable(activity.boxDrawable0);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        // Example: with five entries, boxes one to five show the dot and box six stays empty; one
        // more entry reaches the final branch.
        if (activity.firstPassEdit.getOutput3() == 5) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox3.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox4.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox5.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox6.setImageDrawable(activity.boxDrawable0);
        }

        // Unlike the confirm watcher, no button is involved here; reaching six entries alone moves
        // the screen to the second page.
        if (activity.firstPassEdit.getOutput3() == 6) {
            activity.firstBox1.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox2.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox3.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox4.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox5.setImageDrawable(activity.boxPointDrawable);
            activity.firstBox6.setImageDrawable(activity.boxPointDrawable);

            activity.firstPassEdit.StopPassGuardKeyBoard();

            // Hiding page one and showing page two puts the confirm field and its boxes in view.
            activity.page1Layout.setVisibility(View.GONE);
            activity.page2Layout.setVisibility(View.VISIBLE);
            // Clearing focus on the first field before requesting it on the second leaves the
            // confirm field as the one taking input.
            activity.firstPassEdit.clearFocus();
            activity.secondPassEdit.requestFocus();

        }

    }

}
