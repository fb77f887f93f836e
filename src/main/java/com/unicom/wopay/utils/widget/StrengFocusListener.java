/*
 * Shows a MyStrengEditText's clear icon only while the field has focus and is not empty. When
 * focus leaves, the icon is hidden whatever the content.
 */
package com.unicom.wopay.utils.widget;

import android.view.View;

/**
 * 密码输入框焦点监听
 *     
 */
class StrengFocusListener implements View.OnFocusChangeListener {
	final MyStrengEditText editText;
	StrengFocusListener(MyStrengEditText e) {
		editText = e;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			boolean isPwdEmpty = editText.getText().toString().length() < 1;
			boolean isClearIconVisible = isPwdEmpty ? false : true;
			editText.setClearDrawableVisible(isClearIconVisible);
		} else {
			editText.setClearDrawableVisible(false);
		}
	}
}
