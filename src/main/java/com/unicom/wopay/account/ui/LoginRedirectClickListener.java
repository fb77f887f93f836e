/*
 * Opens LoginActivity with an empty "mobile" extra, unlike the forgot-gesture path, which passes
 * the cached number, and then finishes the unlock screen.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {
    final GesturePassUnlockActivity activity;

    LoginRedirectClickListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("mobile", "");
        intent.setClass(
                activity.getApplicationContext(),
                LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
