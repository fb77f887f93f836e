/*
 * Closes the signing fail dialog from its back button; the dialog object stays on the fragment and
 * is reused by the next failure.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FailBackBtnListener implements OnClickListener {
    final CreditSignedFragment fragment;

    FailBackBtnListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.failDialog.dismiss();
    }
}
