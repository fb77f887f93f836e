/*
 * Turns message codes from the account screen's network listeners into UI actions: closing,
 * opening a recharge or withdraw screen, or refreshing a view. For codes 2 and 3 the handler reads
 * a count field on the activity to choose the screen. The listener that sends the message
 * therefore has to set that field first, as BankListResponseListener sets errorCount before it
 * posts 3.
 */
package com.unicom.wopay.wallet.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeBankCheckActivity;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

class AccountHandler extends Handler {
    private final WochangeAcountActivity activity;

    AccountHandler(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // One Intent is built up front, and codes 2 and 3 only set its target class before
        // starting it.
        Intent intent = new Intent();
        switch (msg.what) {
            case 1:
                activity.onClose();
                break;
            case 2:
                // Records this activity's class name in a shared application field before the
                // recharge screen starts.
                MyApplication.mobile = WochangeAcountActivity.class.getName();
                // If pendingRequests is above zero, the bound-card recharge screen opens. At zero
                // or below, the card-check screen opens.
                if (this.activity.pendingRequests > 0)
                    intent.setClass(this.activity, RechargeBankBindedActivity.class);
                else
                    intent.setClass(this.activity, RechargeBankCheckActivity.class);
                this.activity.startActivity(intent);
                break;
            case 3:
                MyApplication.balance = WochangeAcountActivity.class.getName();
                // errorCount holds the bank-list row count set by BankListResponseListener. One or
                // more rows lead to WithdrawActivity, and none leads to WithdrawBindActivity.
                if (this.activity.errorCount > 0) {
                    intent.setClass(this.activity, WithdrawActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    intent.setClass(this.activity, WithdrawBindActivity.class);
                    this.activity.startActivity(intent);
                }
                break;
            case 4:
                // Any code other than 1 to 4 falls through the switch and does nothing.
                this.activity.refreshView.refresh();
        }
    }
}
