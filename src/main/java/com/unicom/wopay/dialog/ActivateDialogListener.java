/*
 * Handles a dialog button press by dismissing the dialog and opening RegisterAllActivity from the
 * owning LoginDialog's context. The mobile number captured at construction and a fixed title go
 * along as intent extras, so each prompt needs its own listener instance.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.account.ui.RegisterAllActivity;

class ActivateDialogListener implements DialogInterface.OnClickListener {
    final LoginDialog owner;
    final String mobile;

    ActivateDialogListener(LoginDialog owner, String mobile) {
        this.owner = owner;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.context, RegisterAllActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("title", "用户激活");
        owner.context.startActivity(intent);
    }
}
