/*
 * Updates CouponSensitizeActivity's controls on each text-change broadcast. The button for
 * requesting a code follows the counting flag, and the next button is enabled only while the code
 * field has text.
 */
package com.unicom.wopay.coupons.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SensitizeTextChangeReceiver extends BroadcastReceiver {

    final CouponSensitizeActivity activity;

    SensitizeTextChangeReceiver(CouponSensitizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.textChange")) {
            // 是否正在倒计时
            if (!activity.counting) {
                activity.getCodeBtn.setEnabled(true);
                activity.codeEdit.setEnabled(true);
            } else {
                activity.getCodeBtn.setEnabled(false);
            }
            if (!TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
                activity.nextBtn.setEnabled(true);
            } else {
                activity.nextBtn.setEnabled(false);
            }
        }
    }
}
