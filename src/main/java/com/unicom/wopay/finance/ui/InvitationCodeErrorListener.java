/*
 * Handles a Volley error for FinanceInvitationCodeActivity. It closes that activity's loading
 * dialog, converts the error to a type code, looks up the code's text in ErrorMessages, logs both
 * under the invitation screen's TAG, and toasts the text.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class InvitationCodeErrorListener implements ErrorListener{
	
	final FinanceInvitationCodeActivity activity;

	InvitationCodeErrorListener(FinanceInvitationCodeActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();
		String errorCode=VolleyErrorHelper.getErrorType(error);
		String errorMsg=ErrorMessages.getMessages().get(errorCode);
		Logger.error(FinanceInvitationCodeActivity.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
