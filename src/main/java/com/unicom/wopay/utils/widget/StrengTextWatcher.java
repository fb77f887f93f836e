/*
 * Logs each text-change phase of a MyStrengEditText. After each change it shows the clear icon
 * only when the field holds text, and sends a text-change broadcast from the field's context.
 */
package com.unicom.wopay.utils.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

/**
 * 监听密码框文本变化
 */
class StrengTextWatcher implements TextWatcher {
	final MyStrengEditText editText;

	StrengTextWatcher(MyStrengEditText e) {
		editText = e;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.info(MyStrengEditText.TAG, "onTextChanged.");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.info(MyStrengEditText.TAG, "beforeTextChanged.");
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.info(MyStrengEditText.TAG, "afterTextChanged."+this);
		// True when the field holds at least one character.
		boolean isEmpty = editText.getText().toString().length() > 0;
		editText.setClearDrawableVisible(isEmpty);
		BroadcastSender.sendTextChangeBroadcast(editText.getContext());
	}
}
