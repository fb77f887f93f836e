/*
 * Resends the credit signature request from the fail dialog's retry button with the same arguments
 * as the handler's request, but without its network check or loading indicator.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

import com.unicom.wopay.utils.AmountFormatter;

class SignRetryClickListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    SignRetryClickListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.service.requestCreditSignature(AmountFormatter.format(owner.phone), owner.creditId, CreditSignedLoginFragment.signType,"0", owner.callback);
    }
}
