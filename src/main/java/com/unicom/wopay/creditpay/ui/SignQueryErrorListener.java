/*
 * Handles a failed query request from requestLogin, the first login step. It hides loading, maps
 * the Volley error type to text through ErrorMessages, logs both and toasts the text through the
 * fragment's showError.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class SignQueryErrorListener implements com.android.volley.Response.ErrorListener
{
    final CreditSignedLoginFragment owner;
    
    SignQueryErrorListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    	((CreditPayActivity) owner.getActivity()).hideLoading();
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg  = ErrorMessages.getMessages().get(state);	

		Logger.error("TAG", "state:" + state + "===errorMsg:" + errorMsg);
		// The login stops here; the user must press login again to retry.
		owner.showError(errorMsg);
    }
}
