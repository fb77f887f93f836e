/*
 * Ties the SMS button to the image code field: after each change, any non-blank normalized text
 * enables that button and makes the fragment its click listener, while an empty field disables it
 * together with the done button.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

/**
 * 图片验证码输入框事件监听实例化类
 * 
 */
class ImgCodeWatcher implements TextWatcher {
    
    final CreditLoginFragment fragment;
    private TextView tipView;

    /**
     * 构造函数
     */
    public ImgCodeWatcher(CreditLoginFragment fragment, TextView tipView,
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AmountFormatter.normalize(s.toString().trim()).length() > 0) {
            fragment.authCodeButton.setEnabled(true);
            fragment.authCodeButton.setOnClickListener(fragment.loginFragment);
        } else {
            // The listener stays attached, but a disabled view delivers no clicks. Disabling the
            // done button too means that clearing the image code blocks login until
            // AuthCodeWatcher sees new input.
            fragment.authCodeButton.setEnabled(false);
            fragment.doneButton.setEnabled(false);
        }
    }
}
