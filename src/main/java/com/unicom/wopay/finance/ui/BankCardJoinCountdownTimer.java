/*
 * Runs the resend wait on the join screen. Each tick sets the activity's pending flag and shows
 * the seconds left. When the wait finishes, it clears pending, restores the button label and
 * re-enables sending only for an 11-digit mobile number with spaces removed.
 */
package com.unicom.wopay.finance.ui;

import android.os.CountDownTimer;

import com.unicom.wopay.R;

class BankCardJoinCountdownTimer extends CountDownTimer {
	final BankCardJoinCountdownStarter owner;

	BankCardJoinCountdownTimer(BankCardJoinCountdownStarter owner,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.activity.pending = false;
		if (owner.activity.mobileEdit.getText().toString().replace(" ", "")
				.length() == 11) {
			owner.activity.sendSmsButton.setEnabled(true);
		} else {
			owner.activity.sendSmsButton.setEnabled(false);
		}
		owner.activity.sendSmsButton
				.setText(owner.activity.getString(R.string.wopay_me_bankcard_join_sendnum));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.activity.pending = true;
		// With the 120001 ms total, integer division makes the first label 120s, and the count
		// then drops by one each second.
		owner.activity.sendSmsButton.setText("(" + millisUntilFinished / 1000
				+ "s)后重新获取");
	}
}
