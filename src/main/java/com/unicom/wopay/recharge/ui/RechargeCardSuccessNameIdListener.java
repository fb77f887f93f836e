/*
 * Dialog button callback on the recharge success screen that opens NameIdActivity. It passes the
 * user state given at construction and, for state "2", the real name and ID number from the
 * AccountInfo.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.usermerge.ui.NameIdActivity;

class RechargeCardSuccessNameIdListener implements
        DialogInterface.OnClickListener {
    final RechargeCardSuccessActivity activity;
    final String userState;
    final AccountInfo userInfo;

    RechargeCardSuccessNameIdListener(RechargeCardSuccessActivity anActivity,
                                      String anUserState, AccountInfo anUserInfo) {
        this.activity = anActivity;
        this.userState = anUserState;
        this.userInfo = anUserInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // userState must not be null, since equals is called on it; for state "2" the dialog is
        // not dismissed here, while every other state reaches the dismiss call below.
        if (userState.equals("2")) {
            Intent intent = new Intent(activity,
                    NameIdActivity.class);
            String userName = userInfo.getRealName();
            String cardId = userInfo.getIdNumber();
            intent.putExtra("username", userName);
            intent.putExtra("userid", cardId);
            intent.putExtra("userstate", userState);
            activity.startActivity(intent);
        } else {
            // States "3", "4" and any other value all start NameIdActivity with only the userstate
            // extra.
            if (userState.equals("3")) {
                Intent intent = new Intent(activity,
                        NameIdActivity.class);
                intent.putExtra("userstate", userState);
                activity.startActivity(intent);
            } else if (userState.equals("4")) {
                Intent intent = new Intent(activity,
                        NameIdActivity.class);
                intent.putExtra("userstate", userState);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity,
                        NameIdActivity.class);
                intent.putExtra("userstate", userState);
                activity.startActivity(intent);
            }

            dialog.dismiss();
        }
    }
}
