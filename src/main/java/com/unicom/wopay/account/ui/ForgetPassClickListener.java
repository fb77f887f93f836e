/*
 * Click handler for the forgot-gesture link. It opens LoginActivity with the mobile number cached
 * in the session and a "fogetGesturePass" extra, then finishes the unlock screen.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

/**
 * 忘记手势密码界面点击事件
 */
class ForgetPassClickListener implements View.OnClickListener {
    final GesturePassUnlockActivity activity;

    ForgetPassClickListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("mobile", activity.session.getMobile());
        intent.putExtra("fogetGesturePass", "");
        intent.setClass(
                activity.getApplicationContext(),
                LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
