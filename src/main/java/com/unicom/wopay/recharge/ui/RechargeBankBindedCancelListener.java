/*
 * Closes a dialog when it is cancelled, with no other effect on RechargeBankBindedActivity.
 */
package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

/**
 * 绑定银行卡充值.监听控制器
 *
 */
class RechargeBankBindedCancelListener implements DialogInterface.OnCancelListener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedCancelListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing here closes the dialog whatever cancelled it, such as the back key or a touch
        // outside.
        dialog.dismiss();
    }

}
