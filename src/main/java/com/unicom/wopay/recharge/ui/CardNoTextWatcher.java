/*
 * Keeps the bank card number field and the next button in step: on each keystroke it clears the
 * error line, stores the entered number in the activity without spaces, and enables the button
 * only for a length of 16 to 19 characters.
 */
package com.unicom.wopay.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * @ClassName: CardNoTextWatcher
 * @Description:银行卡号框输入监听
 */
class CardNoTextWatcher implements TextWatcher {
    final RechargeBankCheckActivity activity;

    CardNoTextWatcher(RechargeBankCheckActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 隐藏错误提示
        activity.showError("");

        // 银行卡号
        activity.bankCardNo = activity.bankCardNoEdt.getText()
                .toString().trim();
        // Spaces are removed after trimming, so "1234 5678 1234 5678" becomes 16 characters and
        // passes the length check below.
        activity.bankCardNo = activity.bankCardNo.replace(" ", "");

        if (activity.bankCardNo.length() >= 16
                && activity.bankCardNo.length() <= 19) {
            // 查询按钮可点击
            activity.nextButton.setEnabled(true);
        } else {
            // 查询按钮不可点击
            activity.nextButton.setEnabled(false);
        }
    }
}
