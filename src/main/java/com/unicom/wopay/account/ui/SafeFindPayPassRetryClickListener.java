/*
 * Click listener held by an AddSecurityEmailTextReceiver; a click calls onClose on that receiver's
 * activity.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class SafeFindPayPassRetryClickListener implements View.OnClickListener {
    final AddSecurityEmailTextReceiver owner;

    SafeFindPayPassRetryClickListener(AddSecurityEmailTextReceiver receiver) {
        this.owner = receiver;
    }

    public void onClick(View view) {
        this.owner.activity.onClose();
    }
}
