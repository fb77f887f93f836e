/*
 * Re-checks the first secret-update screen's buttons on each text-change broadcast; other actions
 * are ignored.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SafeUpdatePass1Receiver extends BroadcastReceiver {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1Receiver(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	if (!action.equals("com.unicom.wopay.utils.broadcast.textChange"))
		return;

	// The verify-code button is enabled only when an answer is typed and its label is exactly
	// "获取验证码", so it stays disabled while the label shows anything else.
	if ((!TextUtils.isEmpty(this.activity.answerEdit.getText()
			.toString()))
			&& ("获取验证码".equals(this.activity.verifyCodeButton
					.getText().toString()))) {
		this.activity.verifyCodeButton.setEnabled(true);
	} else {
		this.activity.verifyCodeButton.setEnabled(false);
	}
	// Submit requires both the verification code and the answer to be non-empty.
	if ((!TextUtils.isEmpty(this.activity.verifyCodeEdit.getText()
			.toString()))
			&& (!TextUtils.isEmpty(this.activity.answerEdit
					.getText().toString())))
		this.activity.submitButton.setEnabled(true);
	else
		this.activity.submitButton.setEnabled(false);
}
}
