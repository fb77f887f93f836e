/*
 * Dismisses the success dialog, okDialog, when that dialog's back button is tapped.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailBackClickListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    FailBackClickListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.okDialog.dismiss();
    }
}
