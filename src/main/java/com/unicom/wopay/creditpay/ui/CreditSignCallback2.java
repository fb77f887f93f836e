/*
 * Handles the result of the credit signature request started for CreditSignedLoginFragment. Each
 * path first hides the hosting CreditPayActivity's loading indicator, then opens one of the
 * fragment's two dialogs.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import java.util.HashMap;

class CreditSignCallback2 implements CreditCallback
{
    final CreditSignedLoginFragment owner;
    
    CreditSignCallback2(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void showError(String message) {
    	hideProgress();       	
		Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
    }
    
    public void onResult(HashMap<String, String> data) {
    	hideProgress(); 
		
    	// Any result code other than "0" is a failure: the reason is toasted and also shown in the
    	// non-cancelable fail dialog.
    	if (!(data.get("return_resultcode").equals("0"))) {
    		showError(data.get("return_reason"));
    		owner.showFailDialog(false, data.get("return_reason"));
    		}
    	else
    	{
    		// On success the sign state becomes 1, and fields 201117 and 201101 are stored as sign
    		// token and account number before the non-cancelable signed dialog opens.
    		owner.helper.setSignState(1);
			owner.helper.setSignToken(data.get("201117"));
			owner.helper.setAccountNo(data.get("201101"));
			owner.showSignedDialog(false);
    	}
    }
    
    public void hideProgress() {
    	((CreditPayActivity) owner.context).hideLoading();
    }
}
