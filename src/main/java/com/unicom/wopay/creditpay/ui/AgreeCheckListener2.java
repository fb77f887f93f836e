/*
 * Toggles the agreement check mark on the user info screen: each click that passes the debounce
 * flips the fragment's agreed flag, swaps the checkbox image and disables or enables the submit
 * button to match.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.ClickDebounce;

/**
 * 是否同意快捷协议点击事件处理
 *
 */
class AgreeCheckListener2 implements OnClickListener{
	final CreditUserInfoFragment fragment;
	AgreeCheckListener2(CreditUserInfoFragment f){this.fragment=f;}
	@Override
	public void onClick(View view) {
		if(ClickDebounce.isRepeatedClick())
			return;
		if (fragment.agreed) {
			fragment.agreed = false;
			fragment.agreeCheckBox
					.setImageResource(R.drawable.wopay_checkbox_unchecked);
			fragment.submitButton.setEnabled(false);
		} else {
			fragment.agreed = true;
			fragment.agreeCheckBox
					.setImageResource(R.drawable.wopay_checkbox_checked);
			fragment.submitButton.setEnabled(true);
			// Re-attaching the fragment as click listener keeps the re-enabled button wired to its
			// submit handler.
			fragment.submitButton.setOnClickListener(fragment);
		}
	}
}
