/*
 * Button click handler that closes the dialog it is attached to and does nothing else.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

/**
 * 绑定银行卡充值.消失监听器
 *
 */
class RechargeBankBindedDismissListener implements DialogInterface.OnClickListener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedDismissListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored, so this listener fits any button of a dialog.
        dialog.dismiss();
    }

}
