/*
 * Keeps the custom repayment amount in a money shape while the user types, and mirrors its state
 * to the fragment's error label and clear icon. Before each edit the inline error is hidden.
 * During the edit, text is cut to two decimals, a lone "." becomes "0.", and a leading zero not
 * followed by "." is cut back to "0". After the edit, the clear icon shows only while text is
 * present.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AmountTextWatcher implements TextWatcher {
	
	private boolean ignoreChanges;
	
	final BillPaybackFragment fragment;
	
	AmountTextWatcher(BillPaybackFragment fragment) {
		
		this.fragment = fragment;
		
		ignoreChanges = false;
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		fragment.hideError();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 小数点后最多保留两位
		if (s.toString().contains(".")) {
			CharSequence temp = s;
			// This counts the digits after the point. For "12.345" the point is at index 2, so 6 -
			// 1 - 2 = 3 > 2, and the text becomes "12.34" with the cursor at its end.
			if (temp.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				
				fragment.sumEditText.setText(s);
				fragment.sumEditText.setSelection(s.length());
			}
			
		}
		// substring(0) returns the whole trimmed text, so this matches only an input of exactly
		// ".". It becomes "0." with the cursor after the point.
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			fragment.sumEditText.setText(s);
			fragment.sumEditText.setSelection(2);
		}

		// For "05" the second character is not ".", so the field is reset to "0". "0.5" passes
		// unchanged.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				fragment.sumEditText.setText(s.subSequence(0, 1));
				fragment.sumEditText.setSelection(1);
				return;
			}
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			fragment.clearImage.setVisibility(View.VISIBLE);
		} else {
			fragment.clearImage.setVisibility(View.GONE);
		}
	}
	
}
