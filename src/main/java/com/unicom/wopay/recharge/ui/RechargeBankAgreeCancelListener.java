package com.unicom.wopay.recharge.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class RechargeBankAgreeCancelListener implements DialogInterface.OnCancelListener{
    final RechargeBankAgreeActivity activity;

    RechargeBankAgreeCancelListener(RechargeBankAgreeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Also cancels requests tagged TAG, so their replies are dropped after the user backs
        // out.
        dialog.dismiss();
        MyApplication.getInstance().cancelRequestsByTag((Object) RechargeBankAgreeActivity.TAG);
    }
}
