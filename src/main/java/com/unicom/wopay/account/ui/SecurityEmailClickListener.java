/*
 * Click handler on the safe-account screen that opens ModifyEmail1Activity when the stored account
 * info has an email and AddSecurityEmailActivity otherwise.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.utils.Logger;

class SecurityEmailClickListener implements View.OnClickListener {
    final NewSafeAccountActivity activity;

    SecurityEmailClickListener(NewSafeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current email is logged at error level on every click, before the screen is chosen.
        Logger.error("email", "security email == " + this.activity.prefs.getAccountInfo().getEmail());
        Intent intent;
        // TextUtils.isEmpty treats null and empty the same, so both mean there is no email.
        if (!TextUtils.isEmpty(this.activity.prefs.getAccountInfo().getEmail())) {
            intent = new Intent(this.activity, ModifyEmail1Activity.class);
            this.activity.startActivity(intent);
            return;
        }

        intent = new Intent(this.activity, AddSecurityEmailActivity.class);
        this.activity.startActivity(intent);
    }
}
