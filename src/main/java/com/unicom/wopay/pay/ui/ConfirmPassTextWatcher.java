/*
 * Mirrors the confirm field's entry length onto six box images after every edit. The getOutput3
 * value of secondPassEdit is read as a count from 0 to 6: that many leading boxes show
 * boxPointDrawable and the rest show boxDrawable0. The next button stays disabled below six. At
 * six the secure keyboard is stopped, the button is enabled and it gets a
 * ConfirmPassClickListener, which compares both entries. PassInputTextWatcher drives the first
 * field the same way over the same activity fields.
 */
package com.unicom.wopay.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPassTextWatcher implements TextWatcher {
    final PassSettingActivity activity;

    ConfirmPassTextWatcher(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * All work happens here; the other two TextWatcher callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Each branch calls getOutput3 again, so one edit can query it up to seven times; a count
        // outside 0 to 6 matches no branch and leaves the boxes and the button as they were.
        if (activity.secondPassEdit.getOutput3() == 0) {
            activity.confirmBox1.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox2.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox3.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox4.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox5.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            // Disabling on every count below six keeps the button off after a deletion, for
            // example going from six entries back to five.
            activity.nextButton.setEnabled(false);
        }

        if (activity.secondPassEdit.getOutput3() == 1) {
            activity.confirmBox1.setImageDrawable(null);
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox3.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox4.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox5.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            activity.nextButton.setEnabled(false);
        }

        if (activity.secondPassEdit.getOutput3() == 2) {
            activity.confirmBox1.setImageDrawable(null);
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(null);
            activity.confirmBox2.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox3.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox4.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox5.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            activity.nextButton.setEnabled(false);
        }

        // Example: three entries fill boxes one to three with the dot and leave boxes four to six
        // empty.
        if (activity.secondPassEdit.getOutput3() == 3) {
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox3.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox4.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox5.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            activity.nextButton.setEnabled(false);
        }

        if (activity.secondPassEdit.getOutput3() == 4) {
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox3.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox4.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox5.setImageDrawable(activity.boxDrawable0);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            activity.nextButton.setEnabled(false);
        }

        if (activity.secondPassEdit.getOutput3() == 5) {
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox3.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox4.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox5.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox6.setImageDrawable(activity.boxDrawable0);
            activity.nextButton.setEnabled(false);
        }

        if (activity.secondPassEdit.getOutput3() == 6) {
            activity.confirmBox1.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox2.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox3.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox4.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox5.setImageDrawable(activity.boxPointDrawable);
            activity.confirmBox6.setImageDrawable(activity.boxPointDrawable);

            // At six the secure keyboard is dismissed before the button is enabled.
            activity.secondPassEdit.StopPassGuardKeyBoard();
            activity.nextButton.setEnabled(true);
            // Each edit that reaches six attaches a fresh listener, replacing the previous one,
            // since a view holds one click listener; typing six, deleting one and retyping
            // attaches two in turn.
            activity.nextButton.setOnClickListener(new ConfirmPassClickListener(this));

        }

    }

}
