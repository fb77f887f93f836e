package com.unicom.wopay.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听汉字输入: a typed character that is not a Chinese character (or the name dot ·) is taken
 * back.
 */
class RealNameWatcher implements TextWatcher {
    final RechargeBankActivity activity;

    RealNameWatcher(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && !s.toString().substring(s.length() - 1).matches("[\u4e00-\u9fa5\u00b7]")) {
            // The deletion fires this watcher again, so the shortened text is checked again.
            s.delete(s.length() - 1, s.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
