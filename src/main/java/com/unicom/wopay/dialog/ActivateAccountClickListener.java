/*
 * Dialog button handler that dismisses the dialog and starts RegisterAllActivity from the owner's
 * context. It passes the phone number given at construction as the "mobile" extra, plus a fixed
 * activation title.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.account.ui.RegisterAllActivity;

class ActivateAccountClickListener implements DialogInterface.OnClickListener {
	final LoginVerifyDialog owner;
	final String phoneNumber;

	ActivateAccountClickListener(LoginVerifyDialog owner,String phoneNumber){
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface action, int which) {
		action.dismiss();
		Intent intent = new Intent(owner.context, RegisterAllActivity.class);
		intent.putExtra("mobile", phoneNumber);
		intent.putExtra("title", "用户激活");
		owner.context.startActivity(intent);
	}
}
