/*
 * Volley error handler for the login dialog. It hides progress, maps the error to a type key with
 * VolleyErrorHelper, looks up that key's message in ErrorMessages and shows it as a toast.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorDisplayListener implements ErrorListener {
	final LoginVerifyDialog owner;
	ErrorDisplayListener(LoginVerifyDialog owner){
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
