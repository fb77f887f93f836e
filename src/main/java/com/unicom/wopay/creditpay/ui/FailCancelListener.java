/*
 * Closes the signing fail dialog from its cancel button without retrying; the fragment keeps the
 * dialog for later failures.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class FailCancelListener implements OnClickListener {

	final CreditSignedFragment fragment;

    FailCancelListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.failDialog.dismiss();
    }
}
