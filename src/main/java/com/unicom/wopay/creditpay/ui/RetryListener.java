/*
 * Resends the signing request from the fail dialog's retry button, using the normalized phone, the
 * cardNo left by the last validateCardNo call and the shared static signType; the reply again goes
 * to signCallback.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.wopay.utils.AmountFormatter;

final class RetryListener implements OnClickListener {
    final CreditSignedFragment fragment;

    RetryListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.service.requestCreditSignature(AmountFormatter.normalize(fragment.phone), fragment.cardNo, CreditSignedFragment.signType, "0",fragment.signCallback);
    }
}
