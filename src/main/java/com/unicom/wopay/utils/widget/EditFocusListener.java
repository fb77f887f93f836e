/*
 * Shows the clear icon of a MyEditText only while it has focus and holds at least one character;
 * losing focus hides it.
 */
package com.unicom.wopay.utils.widget;

import android.view.View;

/**
 * 输入框焦点监听
 *     
 */
class EditFocusListener implements View.OnFocusChangeListener {
	final MyEditText editText;
	EditFocusListener(MyEditText e) {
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
