/*
 * Only onTextChanged does any work: each edit to the watched field sets the fragment's error view
 * to empty text, while the other two callbacks are empty.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听登录密码输入框，输入变化时清除错误提示
 */
class PasswordTextWatcher implements TextWatcher {
    final CreditSignedLoginFragment fragment;

    PasswordTextWatcher(CreditSignedLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped when the error view is null, so edits made before it exists do nothing.
        if (fragment.errorView != null) {
            fragment.errorView.setText("");
        }
    }
}
