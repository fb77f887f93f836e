/*
 * Drives the resend countdown on the verification-code button, relabelling it on each tick and
 * restoring its idle state at the end.
 */
package com.unicom.wopay.account.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class SafeFindLoginPass1Countdown extends CountDownTimer {
	final SafeFindLoginPass1CountdownStarter starter;

	SafeFindLoginPass1Countdown(
			final SafeFindLoginPass1CountdownStarter safeFindLoginPass1CountdownStarter,
			long duration, long interval) {
		super(duration, interval);
		this.starter = safeFindLoginPass1CountdownStarter;
	}

	@Override
	public void onFinish() {
		// On finish the button gets its idle label back. If no sessionToken was ever stored, the
		// code field is also cleared and locked. countDownTimer is set to null so the text
		// receiver can enable the button again.
		starter.activity.getVerifyCodeBtn.setEnabled(true);
		starter.activity.getVerifyCodeBtn.setText("获取验证码");
		if(TextUtils.isEmpty(starter.activity.sessionToken)){
			starter.activity.verifyCodeEdit.setEnabled(false);
			starter.activity.verifyCodeEdit.setText("");
		}
		starter.activity.onClose();
		starter.activity.countDownTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer seconds: with 119500 ms remaining the label shows 119.
		starter.activity.getVerifyCodeBtn.setText(millisUntilFinished / 1000
				+ "秒后重新获取");
	}
}
