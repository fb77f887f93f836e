package com.unicom.wopay.recharge.ui;

/**
 * Keeps a reference to the agreement activity and holds no other state.
 */
class RechargeBankAgreeHolder {
    final RechargeBankAgreeActivity activity;

    RechargeBankAgreeHolder(RechargeBankAgreeActivity activity){
        this.activity = activity;
    }
}
