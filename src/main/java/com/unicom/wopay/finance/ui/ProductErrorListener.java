/*
 * Error callback for a FinanceMammonAccountActivity request. It dismisses the loading dialog,
 * turns the error into a type code, reads that code's message from ErrorMessages, logs both, and
 * shows the message in a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductErrorListener implements ErrorListener{
	
	final FinanceMammonAccountActivity activity;

    ProductErrorListener(FinanceMammonAccountActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();
		String errorCode=VolleyErrorHelper.getErrorType(error);
		String errorMsg=ErrorMessages.getMessages().get(errorCode);
		Logger.error(FinanceMammonAccountActivity.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
