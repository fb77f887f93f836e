/*
 * Counts down the verification-code button for CouponSensitizeActivity, reached through the
 * starter that created it. When the countdown finishes it restores the button and the counting
 * flag, disables and empties the code field only when lastCode is empty, and nulls the activity's
 * timer reference.
 */
package com.unicom.wopay.coupons.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

class CouponSensitizeCountDownTimer extends CountDownTimer {
	final CouponSensitizeCountdownStarter starter;

	CouponSensitizeCountDownTimer(
			CouponSensitizeCountdownStarter starter, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.starter = starter;
	}

	@Override
	public void onFinish() {
		this.starter.activity.getCodeBtn.setEnabled(true);
		this.starter.activity.counting = false;
		this.starter.activity.getCodeBtn.setText("获取验证码");
		if (TextUtils.isEmpty(this.starter.activity.lastCode)) {
			this.starter.activity.codeEdit.setEnabled(false);
			this.starter.activity.codeEdit.setText("");
		}
		this.starter.activity.countDownTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.starter.activity.getCodeBtn.setText(millisUntilFinished / 1000L
				+ "秒后重新获取");
	}
}
