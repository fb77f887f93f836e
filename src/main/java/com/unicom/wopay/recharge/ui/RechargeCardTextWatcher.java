/*
 * Text watcher for RechargeCardActivity's card fields. It clears the error tip on each change and
 * enables submitButton only when a card is selected and both the card number and password fields
 * are non-empty.
 */
package com.unicom.wopay.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * @ClassName: RechargeCardTextWatcher
 * @Description:文本输入监听
 */
class RechargeCardTextWatcher implements TextWatcher {
    final RechargeCardActivity activity;

    RechargeCardTextWatcher(
    		RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * The check reads both fields rather than the changed text s, so the same watcher works on
     * either field. Whitespace-only input counts as non-empty because the text is compared with ""
     * untrimmed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 隐藏错误提示
        activity.showErrorTip("");

        // 当前充值卡为空或者充值卡密码为空
        if (activity.selectedCard == null
                || "".equals(activity.cardNoEdit.getText().toString())
                || "".equals(activity.cardPasswordEdit.getText().toString())) {
            // 提交按钮不可点击
        	activity.submitButton.setEnabled(false);
        } else {
            // 提交按钮可点击
        	activity.submitButton.setEnabled(true);
        }
    }
}
