/*
 * Dismisses the fail dialog when its back button is tapped, doing the same as
 * FailCancelClickListener.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailDialogDismissListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    FailDialogDismissListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.failDialog.dismiss();
    }
}
