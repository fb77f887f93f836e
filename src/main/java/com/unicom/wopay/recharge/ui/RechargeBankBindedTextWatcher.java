package com.unicom.wopay.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.unicom.wopay.utils.AmountFormatter;

/**
 * 绑定银行卡充值.文本变化监听器
 *
 */
class RechargeBankBindedTextWatcher implements TextWatcher {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;
    private int changeStart;
    private int changeCount;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedTextWatcher(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The raw, untrimmed text is stored. The focus listeners store a trimmed copy.
        activity.rechargeAmount = activity.amountEdt.getText().toString();
        // 输入不合法时删除最后一个字符
        if (AmountFormatter.validateAmount(activity.rechargeAmount) != 0)
        {
            // Deleting edits the same Editable, which calls afterTextChanged again. The typed
            // characters come off first, then characters keep coming off the end while validation
            // fails.
            if (changeCount > 0 && changeStart + changeCount <= s.length()) {
                s.delete(changeStart, changeStart + changeCount);
            } else {
                s.delete(s.length() - 1, s.length());
            }
        }

    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;

        // While no SMS code has been entered, any change clears the error text.
        if (activity.smsCode.equals(""))
        {
            activity.showError("");
        }

        // A null bankId is turned into "" before updateSubmitState runs.
        if (activity.bankId == null)
        {
            activity.bankId = "";
        }

        // This runs on every change, before afterTextChanged checks the amount.
        activity.updateSubmitState();

    }

}
