/*
 * Keeps the Register2Activity form in step with two app broadcasts, one for text changes and one
 * for question choice. On a text change it reads the strength level of the login and pay password
 * fields and paints three bars plus a label for each. On a question choice it first stores the
 * chosen question id and shows the question text. For both actions it then recomputes whether
 * submit is enabled, from the four password fields, the question button text and the answer field.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;

class Register2ChangeReceiver extends BroadcastReceiver {
    /**
     * Activity whose views and fields this receiver reads and writes directly.
     */
    final Register2Activity activity;

    Register2ChangeReceiver(
            Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {

            // Only element 0 of getPassLevel is used. Levels 3, 2 and 1 map to high, medium and
            // low, and any other value blanks the meter.
            int loginLevel = activity.loginPassEdit.getPassLevel()[0];
            Logger.debug(Register2Activity.TAG, "loginLevel="
                    + loginLevel);
            // Level 3: all three bars green (#6eaf10), label 高 (high).
            if (loginLevel == 3) {
                activity.loginPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel2.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel3.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel.setText("高");
            } else if (loginLevel == 2) {
                // Level 2: first two bars green, third reset to light grey (#f2f2f2), label 中
                // (medium).
                activity.loginPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel2.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel.setText("中");
            } else if (loginLevel == 1) {
                // Level 1: only the first bar green, the others light grey, label 低 (low).
                activity.loginPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.loginPassLevel2.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel.setText("低");
            } else {
                // Any other level, such as 0 or 4, greys all three bars and clears the label.
                activity.loginPassLevel1.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel2.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.loginPassLevel.setText("");
            }

            // The pay password meter uses the same mapping as the login meter above, painted into
            // the payPassLevel views.
            int payLevel = activity.payPassEdit.getPassLevel()[0];
            if (payLevel == 3) {
                activity.payPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel2.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel3.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel.setText("高");
            } else if (payLevel == 2) {
                activity.payPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel2.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel.setText("中");
            } else if (payLevel == 1) {
                activity.payPassLevel1.setBackgroundColor(Color
                        .parseColor("#6eaf10"));
                activity.payPassLevel2.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel.setText("低");
            } else {
                activity.payPassLevel1.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel2.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel3.setBackgroundColor(Color
                        .parseColor("#f2f2f2"));
                activity.payPassLevel.setText("");
            }
        }

        // This check runs after the meter update for text changes and also runs for question
        // choices, so the submit state follows every input the receiver hears about.
        if (action.equals("com.unicom.wopay.utils.broadcast.textChange")
                || action
                        .equals("com.unicom.wopay.utils.broadcast.questionChoice")) {
            if (action
                    .equals("com.unicom.wopay.utils.broadcast.questionChoice")) {
                // Question-choice intents carry the extras questionNum, stored as questionId, and
                // question, shown on the button. The button text is set before the check below so
                // the empty-question test sees the new choice.
                activity.questionId = intent.getExtras()
                        .getString(
                                "questionNum");
                String question = intent.getExtras()
                        .getString("question");
                activity.questionButton.setText(question);
            }
            // Submit stays disabled unless all four password fields report getOutput3 above zero
            // and both the question button text and the answer are non-empty. For example, an
            // empty confirm pay field alone keeps it disabled.
            if (!(activity.loginPassEdit.getOutput3() > 0)
                    || !(activity.confirmLoginPassEdit
                            .getOutput3() > 0)
                    || !(activity.payPassEdit.getOutput3() > 0)
                    || !(activity.confirmPayPassEdit
                            .getOutput3() > 0)
                    || TextUtils.isEmpty(activity.questionButton
                            .getText().toString())
                    || TextUtils.isEmpty(activity.answerEdit
                            .getText().toString())) {
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setEnabled(true);
            }
        }
    }
}
