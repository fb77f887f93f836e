/*
 * Dismisses the fail dialog when its cancel button is tapped, without retrying the signature
 * request.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailCancelClickListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    FailCancelClickListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.failDialog.dismiss();
    }
}
