package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import java.util.HashMap;

/**
 * Handles the sign request's reply. Any code other than "0" counts as failure, and the reason is
 * both toasted and shown in the fail dialog.
 */
class CreditSignCallback2 implements CreditCallback
{
    final CreditSignedLoginFragment owner;
    
    CreditSignCallback2(CreditSignedLoginFragment paramCreditSignedLoginFragment)
    {
        owner = paramCreditSignedLoginFragment;
    }
    
    public void showError(String paramString) {
    	hideProgress();       	
		Toast.makeText(owner.context, paramString, Toast.LENGTH_SHORT).show();
    }
    
    public void onResult(HashMap<String, String> paramHashMap) {
    	hideProgress(); 
		
    	if (!(paramHashMap.get("return_resultcode").equals("0"))) {
    		showError(paramHashMap.get("return_reason"));
    		owner.showFailDialog(false, paramHashMap.get("return_reason"));
    		}
    	else
    	{
    		// On success, the sign state, the sign token (201117) and the account number (201101)
    		// are recorded before the success dialog opens.
    		owner.helper.setSignState(1);
			owner.helper.setSignToken(paramHashMap.get("201117"));
			owner.helper.setAccountNo(paramHashMap.get("201101"));
			owner.showSignedDialog(false);
    	}
    }
    
    /**
     * The context must be a CreditPayActivity, or this cast throws.
     */
    public void hideProgress() {
    	((CreditPayActivity) owner.context).hideLoading();
    }
}
