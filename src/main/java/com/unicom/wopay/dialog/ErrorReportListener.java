/*
 * Volley error handler for the login dialog. It hides progress and derives an error type with
 * VolleyErrorHelper. Before toasting, it writes both the type and its matching ErrorMessages text
 * to the error log under the dialog's TAG.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorReportListener implements ErrorListener {
	final LoginVerifyDialog owner;
	ErrorReportListener(LoginVerifyDialog owner){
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
