/*
 * Handles a failed bank-card list request for FinanceProductPurchaseActivity. It calls the
 * activity's onClose, turns the VolleyError into an error-type key with VolleyErrorHelper, looks
 * that key up in the shared ErrorMessages table, logs both values and shows the message as a
 * toast.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardListErrorListener implements com.android.volley.Response.ErrorListener {
	BankCardListErrorListener(FinanceProductPurchaseActivity arg0){
		activity = arg0;
	}
	
	
	
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
        	activity.onClose();
        	String currState = VolleyErrorHelper.getErrorType(error);
        	String errorMsg = ErrorMessages.getMessages().get(currState);
        	Logger.error(FinanceProductPurchaseActivity.logTag, "state:" + currState + "===errorMsg:" + errorMsg);
        	
        	activity.showToast(errorMsg);
                
        }
        
        final FinanceProductPurchaseActivity activity;
}
