/*
 * Volley error handler for TransferActivity. It closes the progress dialog, maps the error to a
 * type code, and toasts the matching ErrorMessages text; a code with no entry passes null to
 * showToast.
 */
package com.unicom.wopay.transfer.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorResponseListener implements ErrorListener {

	final TransferActivity activity;

	ErrorResponseListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();

		String errorCode = VolleyErrorHelper.getErrorType(error);

		String errorMessage = ErrorMessages.getMessages().get(errorCode);

		activity.showToast(errorMessage);

		return;
	}
}
