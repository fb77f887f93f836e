/*
 * Handles a failed purchase request for FinanceProductPurchaseActivity. It calls onClose, maps the
 * VolleyError to an error-type key, looks up that key's message in ErrorMessages, logs the key and
 * message, and shows the message as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PurchaseErrorListener implements com.android.volley.Response.ErrorListener {
	PurchaseErrorListener(FinanceProductPurchaseActivity arg0){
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
