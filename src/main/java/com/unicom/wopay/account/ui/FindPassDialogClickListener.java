/*
 * Dialog button handler that dismisses the dialog, routes the user by the class name stored in
 * MyApplication.orderNo and finishes the activity in every case.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;

class FindPassDialogClickListener implements DialogInterface.OnClickListener {
    final NewSafeFindLoginPassActivity activity;

    FindPassDialogClickListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        // Go back to the screen that started the password reset
        if (MyApplication.orderNo.equals(LoginActivity.class.getName())) {
            intent.setClassName(activity, LoginActivity.class.getName());
            // Spaces are stripped from the mobile number, so "186 0000 0000" arrives as
            // "18600000000".
            intent.putExtra("mobile", activity.mobile.replace(" ", ""));
            activity.startActivity(intent);
        }
        else if (MyApplication.orderNo.equals(LoginDialog.class.getName())) {
            intent.setClassName(activity, MainActivity.class.getName());
            // An existing MainActivity is brought forward rather than stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // This branch and the next build identical intents that reach MainActivity with
            // modify_password set to true.
            intent.putExtra("modify_password", true);
            activity.startActivity(intent);
        }
        else if (MyApplication.orderNo.equals(NewSafeAccountActivity.class.getName())) {
            intent.setClassName(activity, MainActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("modify_password", true);
            activity.startActivity(intent);
        }
        // If orderNo matches none of the three class names, no activity is started and this screen
        // simply closes.
        activity.finish();
    }
}
