/*
 * Counts down for the SMS resend button on the activity, reached through the owning
 * PurchaseCountdownStartRunnable.
 */
package com.unicom.wopay.finance.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.unicom.wopay.R;

class ResendCountDownTimer extends CountDownTimer {
 
 ResendCountDownTimer(PurchaseCountdownStartRunnable arg0, long arg1,long arg2) {
  	super(arg1, arg2);
  	owner = arg0;
  }

private final PurchaseCountdownStartRunnable owner;
 
 @Override
 public void onFinish() {
  owner.activity.sendSmsButton.setText(owner.activity.getString(R.string.wopay_me_bankcard_join_sendnum));
  // The typed SMS code is cleared only while orderId is empty. onAmountChanged runs in both cases.
  if (TextUtils.isEmpty(owner.activity.orderId)){
		owner.activity.smsCodeEdit.setText("");
  }
  owner.activity.onAmountChanged();
 }
 @Override
 public void onTick(long millisUntilFinished) {
	// Seconds use integer division, so 59500 ms left shows 59.
	owner.activity.sendSmsButton.setText("("+(millisUntilFinished/1000)+"s)后重新获取");
 }
}
