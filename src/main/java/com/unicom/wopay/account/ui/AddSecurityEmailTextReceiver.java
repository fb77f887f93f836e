/*
 * Re-evaluates the security-email form each time the activity's text-change broadcast arrives.
 * Every broadcast clears both error tips. It then recomputes which buttons are enabled from the
 * field contents, the activity's verifyToken and the code button's current label. All state lives
 * in the owning activity; the receiver only reads it and toggles buttons.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AddSecurityEmailTextReceiver extends BroadcastReceiver {
	final AddSecurityEmailActivity activity;

	AddSecurityEmailTextReceiver(AddSecurityEmailActivity addSecurityEmailActivity) {
		activity = addSecurityEmailActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {
			activity.hideError(activity.emailErrorTip);
			activity.hideError(activity.codeErrorTip);
			
			// 邮箱不为空 验证码按钮可点击
			if (!TextUtils.isEmpty(activity.emailEdit
					.getText().toString())&&activity.authCodeButton.getText().toString().equals("获取邮箱验证码")) {
				// The code button is enabled only when the email is non-empty and the button's
				// label still equals its idle text, so any other label keeps it disabled while the
				// user types. A new click listener is attached on every such broadcast.
				activity.authCodeButton.setEnabled(true);
				activity.authCodeButton.setOnClickListener(new SafeFindPayPassRetryClickListener(this));
			} else {
				activity.authCodeButton.setEnabled(false);
			}

			// 令牌、邮箱、验证码、密码均不为空 下一步按钮可点击
			if (!TextUtils.isEmpty(activity.verifyToken)
					&&!TextUtils.isEmpty(activity.emailEdit
							.getText().toString()) &&
						
					!TextUtils.isEmpty(activity.authCodeEdit
							.getText().toString()) &&activity.passwordEdit
					.getOutput3()>0) {
				// The next button needs four things: a verify token, an email, a code, and a
				// positive getOutput3() from the password field. If any one is missing, the button
				// is disabled again.
				activity.okButton.setEnabled(true);
			} else {
				activity.okButton.setEnabled(false);
			}
		}
	}
}
