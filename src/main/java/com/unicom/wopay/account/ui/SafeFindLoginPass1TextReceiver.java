/*
 * Recomputes the two buttons of the first recovery screen on every text-change broadcast, but only
 * after a question number has been stored. Until then the buttons are left exactly as they are.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SafeFindLoginPass1TextReceiver extends BroadcastReceiver {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1TextReceiver(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {
			
			if(TextUtils.isEmpty(activity.questionNum)){
				return;
			}
			
			
			// 验证码按钮可点击
			if (!TextUtils.isEmpty(activity.answerEdit.getText().toString())&&activity.countDownTimer==null) {
					activity.getVerifyCodeBtn.setEnabled(true);
			} else {
				activity.getVerifyCodeBtn.setEnabled(false);
			}

			// 验证码不为空,答案不为空 下一步按钮可点击
			if (!TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString()) &&
					!TextUtils.isEmpty(activity.answerEdit.getText().toString()) ) {
				activity.submitBtn.setEnabled(true);
			} else {
				activity.submitBtn.setEnabled(false);
			}
		}
	}
}
