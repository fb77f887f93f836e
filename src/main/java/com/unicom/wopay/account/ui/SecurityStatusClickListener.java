/*
 * Click handler for the real-name status on the safe-account screen. The state string from the
 * stored account info decides between updating the button icon in place and opening
 * NameIdActivity. MyApplication.orderId is set to this screen's class name before navigating.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.usermerge.ui.NameIdActivity;

class SecurityStatusClickListener implements View.OnClickListener {
    final NewSafeAccountActivity activity;

    SecurityStatusClickListener(NewSafeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountInfo accountInfo = this.activity.prefs.getAccountInfo();
        String userState = accountInfo.getRealNameState();
        Intent intent;
        // getRealNameState must not return null here, since equals is called on it. State "1" only
        // swaps the icon and hides the level tip; no screen is opened.
        if (userState.equals("1")) {
            this.activity.realnameLevelTip.setVisibility(View.INVISIBLE);
            this.activity.realnameBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.realnameIcon, null);
            return;

        } else if (userState.equals("2")) {
            // Both navigating branches set orderId to this class name before NameIdActivity is
            // started.
            MyApplication.orderId = NewSafeAccountActivity.class.getName();
            intent = new Intent(this.activity, NameIdActivity.class);
            String username = accountInfo.getRealName();
            String userid = accountInfo.getIdNumber();
            // State "2" also passes the stored real name and ID number; other states send only
            // userstate.
            intent.putExtra("username", username);
            intent.putExtra("userid", userid);
            intent.putExtra("userstate", userState);

        } else {
            // Any state other than "1" and "2", including an empty string, lands here.
            MyApplication.orderId = NewSafeAccountActivity.class.getName();
            intent = new Intent(this.activity, NameIdActivity.class);
            intent.putExtra("userstate", userState);
        }
        this.activity.startActivity(intent);
    }
}
