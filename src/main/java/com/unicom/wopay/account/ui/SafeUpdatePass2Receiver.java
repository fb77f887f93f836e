/*
 * On every broadcast it receives, whatever the action, enables the second secret-update screen's
 * submit button when the answer field is non-empty and disables it otherwise.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SafeUpdatePass2Receiver extends BroadcastReceiver {
final SafeUpdateSecretPass2Activity activity;

SafeUpdatePass2Receiver(SafeUpdateSecretPass2Activity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	intent.getAction();

	String textViewType = activity.answerEdit.getText().toString();
	if (!TextUtils.isEmpty(textViewType))
		this.activity.submitButton.setEnabled(true);
	else
		this.activity.submitButton.setEnabled(false);
}
}
