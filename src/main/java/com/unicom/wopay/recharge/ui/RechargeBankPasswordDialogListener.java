/*
 * Reacts to keyboard state changes from the password widget: key code -2 reads the trimmed amount
 * and runs checkAmount when it is non-empty, and all other codes are ignored.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.widget.OnKbdStateListener;

class RechargeBankPasswordDialogListener implements OnKbdStateListener{
    final RechargeBankActivity activity;

    RechargeBankPasswordDialogListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKbdStateChanged(int keyCode) {
        switch (keyCode) {
            case -2:
                activity.rechargeAmount = activity.rechargeAmountEdt.getText().toString().trim();
                if (activity.rechargeAmount.length() != 0) {
                    activity.checkAmount();
                }
                break;
        }
    }
}
