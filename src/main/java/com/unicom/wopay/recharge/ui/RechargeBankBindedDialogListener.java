/*
 * Reacts to the custom keyboard's state events by checking the recharge amount held by
 * RechargeBankBindedActivity.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.widget.OnKbdStateListener;

/**
 * 绑定银行卡充值.键盘状态监听器
 *
 */
class RechargeBankBindedDialogListener implements OnKbdStateListener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedDialogListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see com.unicom.wopay.utils.widget.OnKbdStateListener#onKbdStateChanged(int)
     */
    @Override
    public void onKbdStateChanged(int event) {
        switch (event)
        {
            // Only event -2 is handled; other events do nothing. It applies only while the amount
            // field has focus, so events from other fields are ignored.
            case -2:
                if (!activity.amountEdt.isFocused())
                    return;
                // The trimmed text is stored on the activity first so checkAmount sees the current
                // value; an empty result skips the check, e.g. "  " trims to "" and checkAmount is
                // not called.
                activity.rechargeAmount = activity.amountEdt.getText().toString().trim();
                if (activity.rechargeAmount.length() != 0)
                {
                    activity.checkAmount();
                }
                break;

        }

    }

}
