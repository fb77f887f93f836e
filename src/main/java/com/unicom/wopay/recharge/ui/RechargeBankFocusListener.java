/*
 * Checks the recharge amount of RechargeBankActivity when its amount field loses focus.
 */
package com.unicom.wopay.recharge.ui;

import android.view.View;

/**
 * 银行卡充值.焦点控制器
 *
 */
class RechargeBankFocusListener implements View.OnFocusChangeListener {

    /**
     * 外围类
     */
    final RechargeBankActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankFocusListener(RechargeBankActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; the check runs only on leaving the field.
        if (hasFocus)
        { return; }
        // The trimmed text is saved on the activity; if the field is blank, checkAmount is not
        // called.
        activity.rechargeAmount = activity.rechargeAmountEdt.getText().toString().trim();
        if (activity.rechargeAmount.length() != 0)
        {
            activity.checkAmount();
        }
    }

}
