/*
 * Enables or disables the login fragment's done button as the SMS code field changes, so the
 * button only reacts once the field holds some non-blank text.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

/**
 * 短信验证码输入框事件监听实例化类
 *
 */
class AuthCodeWatcher implements TextWatcher {
    
    final CreditLoginFragment fragment;
    private TextView tipView;

    public AuthCodeWatcher(CreditLoginFragment fragment, TextView tipView,
            boolean hideErrTipImmediate) {
        this.fragment = fragment;
        this.tipView = tipView;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any non-empty normalized text counts here, even a single digit; the six-character length
        // check happens later in the fragment's click handler. Removing the listener as well as
        // disabling the button keeps a stray click from reaching the fragment while the field is
        // empty.
        if (AmountFormatter.normalize(charSequence.toString().trim()).length() > 0) {
            fragment.doneButton.setEnabled(true);
            fragment.doneButton.setOnClickListener(fragment.loginFragment);
        } else {
            fragment.doneButton.setEnabled(false);
            fragment.doneButton.setOnClickListener(null);
        }
    }
}
