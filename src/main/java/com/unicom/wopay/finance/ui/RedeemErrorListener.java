/*
 * On a failed redeem request, calls onClose and maps the Volley error to a type key via
 * VolleyErrorHelper. It looks that key up in ErrorMessages, logs the key and the message, and
 * shows the message through the activity's showError.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class RedeemErrorListener implements ErrorListener {

	
    final FinanceMammonRedeemActivity activity;
    
    RedeemErrorListener(FinanceMammonRedeemActivity activity){
        this.activity = activity;
    }
    
	@Override
	public void onErrorResponse(VolleyError error) {
        activity.onClose();
		
        String statue = VolleyErrorHelper.getErrorType(error);
    	// The lookup gives null for a type not in the map, and that null is what gets logged and
    	// shown.
    	String errorMsg = ErrorMessages.getMessageMap().get(statue);
    	Logger.error(FinanceMammonRedeemActivity.TAG, "state:" + statue + "===errorMsg:" + errorMsg);
        
        activity.showError(errorMsg);		
	}
	
}
