/*
 * Confirm button of the bank card picker dialog: the dialog closes only once a card has been
 * picked; otherwise the user is told to pick one.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

import com.unicom.wopay.R;

/**
 * 绑定银行卡充值.确认键监听器
 *
 */
class RechargeBankBindedConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedConfirmListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex stays -1 until a check box in the list sets it, and goes back to -1 when a
        // box is unchecked.
        if (activity.selectedIndex == -1)
        {
            activity.showToast(activity.getString(R.string.wopay_recharge_bank_select_bank_card));
        } else
        {

            // The activity acts on the chosen card through onClose before the dialog is dismissed.
            activity.onClose();
            dialog.dismiss();
        }
    }

}
