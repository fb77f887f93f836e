/*
 * Volley error handler for the login dialog. It hides progress, maps the failure to a type key,
 * and looks up that key's message. It logs the pair under the dialog's TAG, then shows the message
 * through the owner's toast.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorToastListener implements ErrorListener {
	final LoginVerifyDialog owner;
	ErrorToastListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {

		owner.hideProgress();


		String state = VolleyErrorHelper.getErrorType(error);

		String errorMsg = ErrorMessages.getMessages().get(state);

		Logger.error(LoginVerifyDialog.TAG, "state:"+state+"===errorMsg:"+errorMsg);


		owner.showToast(errorMsg);
	}
}
