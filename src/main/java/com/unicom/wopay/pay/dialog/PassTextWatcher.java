package com.unicom.wopay.pay.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @description 支付密码框文本监听器
 */
class PassTextWatcher implements TextWatcher {

	final PassInputDialog owner;

	PassTextWatcher(PassInputDialog d) {
		this.owner = d;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing clears the last error shown in the dialog.
		owner.showError("");
	}

}
