package com.unicom.wopay.account.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button listener for LoginActivity that dismisses the dialog and starts
 * RegisterAllActivity, passing the stored mobile as the "mobile" extra and a fixed activation
 * title as "title".
 */
class RegisterActivateDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final String mobile;

    RegisterActivateDialogListener(LoginActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface v, int arg1) {
        v.dismiss();
        Intent intent = new Intent(activity, RegisterAllActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("title", "用户激活");
        activity.startActivity(intent);
    }
}
