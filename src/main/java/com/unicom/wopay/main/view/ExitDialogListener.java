/*
 * Exit handler for a dialog button: dismisses it, marks the app not ready and has the application
 * finish its activities.
 */
package com.unicom.wopay.main.view;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExitDialogListener(MainActivity ma) {
        mainActivity = ma;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared here, and set true again by WelcomeActivity.onCreate on the next launch.
        MyApplication.appReady = false;
        MyApplication.getInstance().finishAllActivities();
        mainActivity.finish();
    }
}
