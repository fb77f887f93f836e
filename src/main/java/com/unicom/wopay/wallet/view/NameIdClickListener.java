/*
 * Dialog button handler on the account screen that opens NameIdActivity. It always passes the
 * userState given at construction as the userstate extra. userState must not be null, because
 * equals is called on it.
 */
package com.unicom.wopay.wallet.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.usermerge.ui.NameIdActivity;

class NameIdClickListener implements DialogInterface.OnClickListener {

    private final WochangeAcountActivity activity;
    private final String userState;
    private final AccountInfo account;

    NameIdClickListener(WochangeAcountActivity activity, String userState, AccountInfo account) {
        this.activity = activity;
        this.userState = userState;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If userState is "2", the account's real name and ID number are added as extras and the
        // dialog stays open. Any other state opens the screen with only the userstate extra and
        // dismisses the dialog.
        if (this.userState.equals("2")) {
            Intent intent = new Intent(this.activity,NameIdActivity.class);
            String username = this.account.getRealName();
            String userid = this.account.getIdNumber();
            intent.putExtra("username", username);
            intent.putExtra("userid", userid);
            intent.putExtra("userstate", this.userState);
            this.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.activity, NameIdActivity.class);
            intent.putExtra("userstate", this.userState);
            this.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
