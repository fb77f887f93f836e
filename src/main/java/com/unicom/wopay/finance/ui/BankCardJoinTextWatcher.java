/*
 * Re-checks the join screen's buttons after every text change. The submit check depends on
 * smsSent, while the send-code button is left alone while the countdown's pending flag is set. For
 * example, an 11-digit number, a selected bank, smsSent set and a 6-digit code together enable
 * submit.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardJoinTextWatcher implements TextWatcher {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinTextWatcher(FinanceMammonBankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.clearError();// 清除错误
		// 输入完整手机号码，点击了获取验证码 并且输入了6位验证码就激活下一步
		if (activity.mobileEdit.getText().toString().replace(" ", "").length() == 11
				&& activity.selectedBank != null && activity.smsSent
				&& activity.smsEdit.getText().toString().replace(" ", "")
						.length() == 6) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}

		if (activity.mobileEdit.getText().toString().replace(" ", "").length() == 11) {
			// While pending is true the countdown timer owns the send button, so the button is
			// left unchanged.
			if (!activity.pending)
				activity.sendSmsButton.setEnabled(true);
		} else {
			if (!activity.pending)
				activity.sendSmsButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
}
