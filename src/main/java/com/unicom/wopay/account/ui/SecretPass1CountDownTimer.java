/*
 * Counts down the wait before a new verification code may be requested, showing the seconds left
 * on the code button; on finish it re-enables the button and clears the activity's timer field.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class SecretPass1CountDownTimer extends CountDownTimer {
final ResendCountdownRunnable controller;

SecretPass1CountDownTimer(ResendCountdownRunnable resendRunnable,
		long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
	this.controller = resendRunnable;
}

@Override
public void onFinish() {
	this.controller.activity.verifyCodeButton.setEnabled(true);
	this.controller.activity.verifyCodeButton.setText("获取验证码");
	// Only without a verify token is the code field locked and emptied; with a token, the typed
	// code stays.
	if (TextUtils.isEmpty(this.controller.activity.verifyToken)) {
		this.controller.activity.verifyCodeEdit.setEnabled(false);
		this.controller.activity.verifyCodeEdit.setText("");
	}
	this.controller.activity.showPhoneHint();
	this.controller.activity.countDownTimer = null;
}

@Override
public void onTick(long millisUntilFinished) {
	// Integer division drops the remainder: 59999 ms left shows 59.
	this.controller.activity.verifyCodeButton.setText((millisUntilFinished / 1000L) + "秒后重新获取");
}
}
