/*
 * Reacts to the app's text-change broadcast on RegisterAllActivity, keeping the verify-code
 * button, two password strength meters and the submit button in step with the form. The code
 * button is enabled only while a mobile number is entered and the button shows one of its idle
 * labels rather than a countdown. Each meter is repainted only while its field reports getOutput3
 * above zero, so clearing a field leaves its last painting. Submit also needs a stored codeIndex
 * from a successful code request.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;

class RegisterAllChangeReceiver extends BroadcastReceiver {
    final RegisterAllActivity activity;

    RegisterAllChangeReceiver(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the text-change action is handled; any other action leaves the screen untouched.
        if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {
            // Comparing against the two idle labels keeps the button disabled while
            // RegisterAllCountdownTimer shows a countdown. For example, "(45s)后重新获取" matches
            // neither label.
            if (!TextUtils.isEmpty(activity.mobileEdit.getText().toString())
                    && ("获取验证码".equals(activity.getVerifyCodeButton
                            .getText()) || "获取动态密码"
                                    .equals(activity.getVerifyCodeButton.getText()))) {
                activity.getVerifyCodeButton.setEnabled(true);
            } else {
                activity.getVerifyCodeButton.setEnabled(false);
            }

            // The meter is updated only while the field reports a positive getOutput3. The level
            // comes from element 0 of getPassLevel.
            if (activity.loginPassEdit.getOutput3() > 0) {
                int loginLevel = activity.loginPassEdit.getPassLevel()[0];
                Logger.debug(RegisterAllActivity.TAG, "loginLevel="
                        + loginLevel);
                // Level 3: three green bars (#6eaf10), label 高 (high).
                if (loginLevel == 3) {
                    activity.loginPassLevel1.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel2.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel3.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel.setText("高");
                } else if (loginLevel == 2) {
                    // Level 2: two green bars, the third light grey (#f2f2f2), label 中 (medium).
                    activity.loginPassLevel1.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel2.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel3.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel.setText("中");
                } else if (loginLevel == 1) {
                    // Level 1: one green bar, the rest light grey, label 低 (low).
                    activity.loginPassLevel1.setBackgroundColor(Color
                            .parseColor("#6eaf10"));
                    activity.loginPassLevel2.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel3.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel.setText("低");
                } else {
                    // Any other level greys all three bars and clears the label.
                    activity.loginPassLevel1.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel2.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel3.setBackgroundColor(Color
                            .parseColor("#f2f2f2"));
                    activity.loginPassLevel.setText("");
                }
            }

            // The pay password meter has the same getOutput3 guard and level mapping as the login
            // meter.
            if (activity.payPassEdit.getOutput3() > 0) {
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

            // codeIndex is filled by the code and SMS response listeners from a non-empty 201101
            // value. While it is empty, or any of the mobile, code or four password fields is
            // unfilled, submit stays disabled.
            if (TextUtils.isEmpty(activity.codeIndex)
                    || TextUtils.isEmpty(activity.mobileEdit.getText()
                            .toString())
                    || TextUtils.isEmpty(activity.verifyCodeEdit.getText()
                            .toString())
                    || !(activity.loginPassEdit.getOutput3() > 0)
                    || !(activity.payPassEdit.getOutput3() > 0)
                    || !(activity.loginPassConfirmEdit.getOutput3() > 0)
                    || !(activity.payPassConfirmEdit.getOutput3() > 0)) {
                activity.submitButton.setEnabled(false);
            } else {
                // Clears any earlier error text once the form is complete, then enables submit.
                activity.showError("");
                activity.submitButton.setEnabled(true);
            }
        }
    }
}
