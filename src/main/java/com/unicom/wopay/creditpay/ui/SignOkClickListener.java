/*
 * Closes the success dialog and opens the account page with mark 001 and the real-name flag from
 * helper. This is the same page the handler opens when no creditId is present.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.view.View;

class SignOkClickListener implements View.OnClickListener
{
    final CreditSignedLoginFragment owner;
    
    SignOkClickListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.okDialog.dismiss();
		AccountInfoFragment accountInfoFragment = new AccountInfoFragment(owner.context);
		 
		   Bundle bundle = new Bundle();  
		   bundle.putString("mark", "001");
		   bundle.putString("isRealName", owner.helper.getRealNameFlag());
		   accountInfoFragment.setArguments(bundle); 
		   owner.host.pushFragment(accountInfoFragment);
    }
}
