/*
 * Closes the signing success dialog from its back button without moving on to the success page;
 * the dialog stays cached on the fragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class SignedOkBackListener implements OnClickListener {
    final CreditSignedFragment fragment;

    SignedOkBackListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.okDialog.dismiss();
    }
}
