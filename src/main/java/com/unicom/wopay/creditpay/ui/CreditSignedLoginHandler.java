/*
 * Continues the flow after the login requests: message 100 hides loading and then either requests
 * credit signing or opens the account page, and message 101 writes an error text into the
 * fragment's errorView.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

class CreditSignedLoginHandler extends Handler
{
    final CreditSignedLoginFragment owner;
    
    CreditSignedLoginHandler(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		// Sent by SignResponseListener once account data and credentials are stored in helper.
		case 100:				
			owner.hideProgress();	
			
			// Marks 002 and 003 carry the ID number to sign with: signing is requested for them
			// when the network check passes; mark 001 (already signed) goes on to the account.
			if(owner.creditId != null){
				
				// When checkNetwork fails, nothing further happens for this message.
				if(owner.checkNetwork(owner)){
					owner.showProgress();
						owner.service.requestCreditSignature(AmountFormatter.format(owner.phone), owner.creditId, CreditSignedLoginFragment.signType,"0", owner.callback);
					
				}
			}
			if(owner.creditId == null){
				// The account page gets mark 001 and the real-name flag from helper, matching
				// SignOkClickListener.
				AccountInfoFragment accountInfoFragment = new AccountInfoFragment(owner.context);
				 
				   Bundle bundle = new Bundle();  
				   bundle.putString("mark", "001");
				   bundle.putString("isRealName", owner.helper.getRealNameFlag());
				   accountInfoFragment.setArguments(bundle); 
				   owner.host.pushFragment(accountInfoFragment);
				
			}			
			
			break;
		case 101:				
			owner.hideProgress();
			// msg.obj must be non-null. The text after the first "___" is shown, e.g.
			// "error_999_CX05___bad" splits into "error_999_CX05" and "bad" and shows "bad". Text
			// without "___" shows the no-network string only if it contains "error_no_network";
			// otherwise errorView is left unchanged.
			String msgStr = msg.obj.toString();
			
		
			if(msgStr.startsWith("error_999_CX05")){

				owner.errorView.setText(msgStr.split("___")[1]);
			}else{
				if(msgStr.contains("___")){
					owner.errorView.setText(msgStr.split("___")[1]);
				}else{
					if(msgStr.contains("error_no_network")){
						owner.errorView.setText(owner.context.getString(R.string.no_network));							
					}
				}
			}
			break;
			
			default:
				break;
		}
		
		
    };
    
}
