/*
 * Watches a card form field and enables the next button of CreditBindCardFragment only while the
 * form looks complete. Each text change recomputes the fragment's cleaned card number. It then
 * either enables the button with the fragment as listener, or disables it and clears the listener.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

/**
 * 监听输入框，控制下一步按钮是否可用
 *
 */
class InputWatcher implements TextWatcher {
    final CreditBindCardFragment fragment;
	private boolean ignoreChanges=true;
	private TextView inputView;

    /**
     * 监听输入框监听器
     *
     * @param v      绑定的输入框
     * @param ignore 是否忽略输入变化
     */
    public InputWatcher(CreditBindCardFragment f,TextView v, boolean ignore) {
        this.fragment=f;
        inputView = v;
        // With ignore true, onTextChanged returns at once and the watcher changes nothing.
        this.ignoreChanges = ignore;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence str, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        if (ignoreChanges)
            return;
        fragment.cardNumber =AmountFormatter.cleanCardNumber(fragment.cardIdEdit.getText().toString());

        // All four must hold: the changed text is not blank, the cleaned card number is not empty,
        // the bank button no longer shows the placeholder 银行卡开户行, and CVV2 is not empty.
        if (str.toString().trim().length() > 0
                && fragment.cardNumber.length() > 0
                && !fragment.bankButton.getText().toString().equals("银行卡开户行")
                && fragment.cvv2Edit.getText().toString().length() > 0) {
            fragment.nextButton.setOnClickListener(fragment);
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setEnabled(false);
            fragment.nextButton.setOnClickListener(null);
        }
    }
}
