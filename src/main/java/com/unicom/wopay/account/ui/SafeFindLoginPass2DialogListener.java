/*
 * Confirms the success dialog after a new login password is set, routing by comparing
 * MyApplication.orderNo with screen class names. The login match reopens LoginActivity with the
 * mobile number. The login-dialog or new-safe-account match brings MainActivity forward with
 * modify_password set. No match opens nothing, and the activity finishes in every case.
 */
package com.unicom.wopay.account.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;

class SafeFindLoginPass2DialogListener implements DialogInterface.OnClickListener {
	final SafeFindLoginPass2Activity activity;

	SafeFindLoginPass2DialogListener(SafeFindLoginPass2Activity safeFindLoginPass2Activity) {
		activity = safeFindLoginPass2Activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		if(MyApplication.orderNo.equals(LoginActivity.class.getName())){
			intent.setClassName(activity, LoginActivity.class.getName());
			intent.putExtra("mobile", activity.mobile);
			activity.startActivity(intent);
		}else if(MyApplication.orderNo.equals(LoginDialog.class.getName())){
			intent.setClassName(activity, MainActivity.class.getName());
			// SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity and drops the
			// screens above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("modify_password", true);
			activity.startActivity(intent);
		}else if(MyApplication.orderNo.equals(NewSafeAccountActivity.class.getName())){
			intent.setClassName(activity, MainActivity.class.getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("modify_password", true);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
