/*
 * Filters keystrokes in the transfer amount field of TransferCheckActivity and keeps its next
 * button in step with the form. onTextChanged records where the latest edit began and how many
 * characters it inserted. It clears any shown error and enables the button only when the target
 * account text, the amount text and the activity's targetUserNumber are all non-empty.
 * afterTextChanged then runs the rules on the new text, and undoChange removes the recorded span
 * when a rule rejects it.
 */
package com.unicom.wopay.transfer.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

/**
 * Handles amount text change event.
 */
class AmountTextWatcher implements TextWatcher {

    final TransferCheckActivity activity;
    /**
     * Start offset of the latest edit, written in onTextChanged and read back by undoChange.
     */
    private int changeStart;
    /**
     * Number of characters the latest edit inserted; zero when the edit only deleted text.
     */
    private int changeCount;

    AmountTextWatcher(TransferCheckActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each rule deletes only the typed characters, undoing that keystroke. The delete fires
        // this watcher again, so the checks repeat on the shorter text.
        if (AmountFormatter.checkAmount(this.activity.transferAmountEdit.getText().toString()) != 0) {
            // A nonzero result from checkAmount means the current text is rejected as an amount.
            undoChange(s);
        }

        String amount = this.activity.transferAmountEdit.getText().toString();

        if (amount != null && !"".equals(amount)) {
            // A lone "." is skipped because Double.valueOf cannot parse it. Typing a seventh
            // integer digit after 999999 gives 9999999, which is over the cap and is removed.
            if (!".".equals(amount) && Double.valueOf(amount) > 999999.99) {
                undoChange(s);
            }

            // A leading dot such as ".5" is kept in the field but flagged with an error message.
            if (".".equals(amount.substring(0, 1)) && amount.length() > 1) {
                this.activity.showError(this.activity.getString(R.string.wopay_transfer_inputLow1Amount));
            }
            // Blocks a second leading zero: typing "0" after "0" gives "00", and the new zero is
            // removed.
            if ("00".equals(amount)) {
                undoChange(s);
            }
        }
    }

    private void undoChange(Editable s) {
        // Removes the recorded span only while it still lies within the text; otherwise the last
        // character is removed instead.
        if (changeCount > 0 && changeStart + changeCount <= s.length()) {
            s.delete(changeStart, changeStart + changeCount);
        } else {
            s.delete(s.length() - 1, s.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        this.activity.showError("");
        if ("".equals(this.activity.targetAccountEdit.getText().toString())
                || "".equals(this.activity.transferAmountEdit.getText().toString())
                || "".equals(this.activity.targetUserNumber)) {
            this.activity.nextButton.setEnabled(false);
        } else {
            this.activity.nextButton.setEnabled(true);
        }
    }
}
