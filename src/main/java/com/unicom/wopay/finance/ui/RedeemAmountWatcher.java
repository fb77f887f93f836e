/*
 * Keeps the redeem amount field in FinanceMammonRedeemActivity to a decimal with at most one point
 * and two decimal places. It enables submitButton only for a non-zero amount no larger than
 * availableAmount. onTextChanged does all the work on each edit; afterTextChanged only logs.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.utils.Logger;

class RedeemAmountWatcher implements TextWatcher {
	
    final FinanceMammonRedeemActivity activity;
    
    RedeemAmountWatcher (FinanceMammonRedeemActivity activity){
        this.activity = activity;
    }

	@Override
	public void afterTextChanged(Editable arg0) {
		Logger.error(FinanceMammonRedeemActivity.TAG, "afterTextChanged=" + arg0);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// arg1 is where the change starts. A field that is just "." or just "0" after an edit at
		// position 0 becomes "0." with the caret placed after the point, at index 2.
		if (arg1 == 0 && activity.amountInput.getText().toString().equals(".")) {
			activity.amountInput.setText("0.");
			activity.amountInput.setSelection(2);
		}
		
		else if (arg1 == 0 && activity.amountInput.getText().toString().equals("0")) {
			activity.amountInput.setText("0.");
			activity.amountInput.setSelection(2);
		}

		else {
			// Reject input that adds a second decimal point or more than two decimal places
			int count = 0;
			// Counts the decimal points in the current text one character at a time.
			for (int i = 0; i < activity.amountInput.getText().toString().length(); i++) {
				final String chr = activity.amountInput.getText().toString()
						.substring(i, i + 1);
				if (chr.equals(".")) {
					count++;
				}
			}

			if (count != 0) {
				if (count == 1) {
					// With one point, more than two digits after it means the point sits before
					// length - 3. For example, "1.234" has its point at 1, which is less than 5 -
					// 3 = 2, so the newly inserted text is removed.
					if (activity.amountInput.getText().toString()
							.indexOf(".") < activity.amountInput
							.getText().toString().length() - 3) {
						String newStr = activity.amountInput.getText().toString();
						// Drops the arg3 characters just inserted at arg1 and moves the caret to
						// the end. Typing "4" at index 4 of "1.23" gives "1.234", which this turns
						// back into "1.23".
						activity.amountInput.setText(newStr.substring(0, arg1)
								+ newStr.substring(arg1 + arg3, newStr.length()));
						activity.amountInput.setSelection(activity.amountInput.getText().toString().length());
					}
				} else {
					// A second point is undone the same way. Typing "." at index 3 of "1.2" gives
					// "1.2.", which this turns back into "1.2".
					String newStr = activity.amountInput.getText().toString();
					activity.amountInput.setText(newStr.substring(0, arg1)
							+ newStr.substring(arg1 + arg3,
									newStr.length()));
					activity.amountInput.setSelection(activity.amountInput.getText().toString().length());
				}
			}
		}

		// An empty field and the zero forms "0.", "0.0" and "0.00" disable submit; any other text
		// is parsed as a number.
		if (activity.amountInput.getText().toString().length() == 0) {
			activity.submitButton.setEnabled(false);
		} else if (activity.amountInput.getText().toString().equals("0.")) {
			activity.submitButton.setEnabled(false);
		} else if (activity.amountInput.getText().toString().equals("0.0")) {
			activity.submitButton.setEnabled(false);
		} else if (activity.amountInput.getText().toString().equals("0.00")) {
			activity.submitButton.setEnabled(false);
		} else {
			// availableAmount must parse as a double. An amount greater than it disables submit,
			// while an equal amount is allowed: 10.00 against "10.00" enables the button.
			double avilableAmount = Double.parseDouble(activity.availableAmount);
			if (Double.parseDouble(activity.amountInput.getText().toString()) > avilableAmount) {
				activity.submitButton.setEnabled(false);
			} else {
				activity.submitButton.setEnabled(true);
			}
		}
	}
}
