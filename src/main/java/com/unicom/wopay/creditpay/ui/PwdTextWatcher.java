package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unicom.wopay.utils.widget.MyStrengEditText;

/**
 * 监听支付密码输入框：清除提示，控制完成按钮是否可用
 */
class PwdTextWatcher implements TextWatcher {
    final PwdSettingFragment page;

    // The fields are read from the page on every change: when the first watcher is built the
    // confirm field is not found yet.
    PwdTextWatcher(PwdSettingFragment page, MyStrengEditText pwd, MyStrengEditText confirm) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (page.tipText != null) {
            page.tipText.setText("");
            page.tipText.setVisibility(View.INVISIBLE);
        }
        if (page.pwdInput != null && page.confirmInput != null) {
            page.updateDoneButton();
        }
    }
}
