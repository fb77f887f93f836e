/*
 * Keeps PasswordDialog's six dot images in step with the number of characters entered, read from
 * getOutput3 after each change. The first n dots are filled and the rest emptied. When the count
 * reaches six it hides the secure keyboard and starts verification.
 */
package com.unicom.wopay.pay.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @description 密码框文本监听器
 */
class PasswordTextWatcher implements TextWatcher {
	
	final PasswordDialog dialog;
	
	PasswordTextWatcher(PasswordDialog d) {
		this.dialog = d;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// getOutput3 is read again for each comparison. A count outside 0 to 6 matches no branch
		// and leaves the dots as they were.
		if (dialog.passwordEdit.getOutput3() == 0) {
			dialog.dot1.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot2.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot3.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot4.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot5.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		// Each branch sets all six dots, not only the changed one, so deleting a digit empties the
		// dot it had filled. For example, going from 3 to 2 turns dot3 back to empty.
		if (dialog.passwordEdit.getOutput3() == 1) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot3.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot4.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot5.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		if (dialog.passwordEdit.getOutput3() == 2) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot3.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot4.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot5.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		if (dialog.passwordEdit.getOutput3() == 3) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot3.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot4.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot5.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		if (dialog.passwordEdit.getOutput3() == 4) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot3.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot4.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot5.setImageDrawable(dialog.emptyDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		if (dialog.passwordEdit.getOutput3() == 5) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot3.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot4.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot5.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot6.setImageDrawable(dialog.emptyDotDrawable);
		}
		if (dialog.passwordEdit.getOutput3() == 6) {
			dialog.dot1.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot2.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot3.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot4.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot5.setImageDrawable(dialog.filledDotDrawable);
			dialog.dot6.setImageDrawable(dialog.filledDotDrawable);
			// The keyboard is stopped before verifyPassword; PasswordKeyResponseListener starts it
			// again when the key reply succeeds.
			dialog.passwordEdit.StopPassGuardKeyBoard();
			//校验
			dialog.verifyPassword();
		}
	}

	/**
	 * Only the state after a change is used, so the before and during hooks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
