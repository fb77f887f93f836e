/*
 * Keeps the amount field a well-formed money value while the user types, and enables the send-SMS
 * button only when there is a nonzero amount and a bank card. On each change it first turns a lone
 * leading "." or "0" into "0.". It then removes the characters just inserted if they added a
 * second decimal point or a third digit after the point. Last, it sets the button from the
 * resulting text. Every check reads activity.amountEdit rather than the CharSequence passed in, so
 * it sees the text after any rewrite above.
 */
package com.unicom.wopay.finance.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final FinanceMammonPurchaseActivity activity;

    AmountTextWatcher(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start == 0 means the edit began at the first position. Both "." and "0" become "0." with
        // the cursor at index 2, just after the point.
        if (start == 0 && activity.amountEdit.getText().toString().equals(".")) {
            activity.amountEdit.setText("0.");
            activity.amountEdit.setSelection(2);
        } else if (start == 0 && activity.amountEdit.getText().toString().equals("0")) {
            activity.amountEdit.setText("0.");
            activity.amountEdit.setSelection(2);
        } else {
            // Counts decimal points one character at a time, giving 0, 1 or more.
            int num = 0;
            for (int i = 0; i < activity.amountEdit.getText().toString().length(); i++) {
                String dian = activity.amountEdit.getText().toString().substring(i, i + 1);
                if (dian.equals(".")) {
                    num++;
                }
            }
            if (num == 1) {
                // 小数点后最多两位, 多输入的字符撤销
                if (activity.amountEdit.getText().toString().indexOf(".") < activity.amountEdit.getText().toString().length() - 3) {
                    String text = activity.amountEdit.getText().toString();
                    activity.amountEdit.setText(text.substring(0, start) + text.substring(start + count, text.length()));
                    activity.amountEdit.setSelection(activity.amountEdit.getText().toString().length());
                }
            } else if (num > 1) {
                // With two points the newest insertion is dropped. For example, typing "." at
                // start 3 into "1.5" gives back "1.5".
                String text = activity.amountEdit.getText().toString();
                activity.amountEdit.setText(text.substring(0, start) + text.substring(start + count, text.length()));
                activity.amountEdit.setSelection(activity.amountEdit.getText().toString().length());
            }
        }

        // An empty field, "0.", "0.0" or "0.00" keeps the button disabled. Any other amount also
        // needs selectedBank, and then updateSubmitButton refreshes the submit state.
        if (activity.amountEdit.getText().toString().length() == 0) {
            activity.sendSmsButton.setEnabled(false);
        } else if (activity.amountEdit.getText().toString().equals("0.")
                || activity.amountEdit.getText().toString().equals("0.0")
                || activity.amountEdit.getText().toString().equals("0.00")) {
            activity.sendSmsButton.setEnabled(false);
        } else {
            if (activity.selectedBank != null) {
                activity.sendSmsButton.setEnabled(true);
                activity.updateSubmitButton();
            } else {
                activity.sendSmsButton.setEnabled(false);
            }
        }
    }
}
