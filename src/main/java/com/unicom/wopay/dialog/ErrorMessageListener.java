/*
 * Error listener for Volley requests from the login dialog. It stops the progress display, then
 * toasts the ErrorMessages text stored for the type key that VolleyErrorHelper derives from the
 * error.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorMessageListener implements ErrorListener {
	final LoginVerifyDialog owner;
	ErrorMessageListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {

		owner.hideProgress();

		String state = VolleyErrorHelper.getErrorType(error);

		String errorMsg = ErrorMessages.getMessages().get(state);

		owner.showToast(errorMsg);
	}
}
