package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailBackClickListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    FailBackClickListener(CreditSignedLoginFragment paramCreditSignedLoginFragment)
    {
        owner = paramCreditSignedLoginFragment;
    }
    
    public void onClick(View paramView) {
    	// Wired to the back button of the success dialog, so it dismisses okDialog.
    	owner.okDialog.dismiss();
    }
}
