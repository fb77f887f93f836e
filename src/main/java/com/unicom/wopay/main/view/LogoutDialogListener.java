/*
 * Logout confirmation handler: clears the stored login state, sends the logout broadcast, shows
 * the route dialog with null, then dismisses.
 */
package com.unicom.wopay.main.view;

import android.content.DialogInterface;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    LogoutDialogListener(MainActivity ma) {
        mainActivity = ma;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Cleared first so anything reacting to the broadcast already sees the user as logged out.
        mainActivity.sharedPrefs.clearLoginState();
        BroadcastSender.sendLoginOutBroadcast(mainActivity);
        mainActivity.showRouteDialog(null);
        dialog.dismiss();

    }
}
