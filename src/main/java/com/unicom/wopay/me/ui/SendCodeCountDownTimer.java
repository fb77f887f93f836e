/*
 * Countdown for re-sending the SMS code on the join screen. Each tick writes the remaining seconds
 * on the send button. When it finishes, it re-enables the button and restores its label, and it
 * disables the code field if the activity holds no sessionNo.
 */
package com.unicom.wopay.me.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.unicom.wopay.R;

class SendCodeCountDownTimer extends CountDownTimer {

	final BankCardJoinCountdownStarter starter;

	SendCodeCountDownTimer(BankCardJoinCountdownStarter starter,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.starter = starter;
	}

	@Override
	public void onFinish() {
		starter.activity.sendSmsBtn.setEnabled(true);
		starter.activity.sendSmsBtn
				.setText(starter.activity.getString(R.string.wopay_me_bankcard_join_sendnum));
		// An empty sessionNo leaves nothing to verify, so the code field is disabled again.
		if (TextUtils.isEmpty(starter.activity.sessionNo)) {
			starter.activity.smsNumEdt.setEnabled(false);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates. With 120001 ms total, the first tick shows 120s, and 59500
		// ms left shows "(59s)后重新获取".
		starter.activity.sendSmsBtn.setText("(" + millisUntilFinished / 1000
				+ "s)后重新获取");
	}
}
