/*
 * Confirms the signing success dialog: it dismisses the dialog and pushes SignedOkFragment, which
 * shows the same success layout as a page whose button continues to account information.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class SignedOkButtonListener implements OnClickListener {
    final CreditSignedFragment fragment;

    SignedOkButtonListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.okDialog.dismiss();
        SignedOkFragment signedOkFragment = new SignedOkFragment(fragment.context);
        fragment.host.pushFragment(signedOkFragment);
    }
}
