/*
 * Volley error handler for the pay-password retrieval request. It hides the loading indicator and
 * maps the error to a type key through VolleyErrorHelper. It then looks that key up in
 * ErrorMessages and shows the matching message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class RetrievePayPassPrevErrorListener implements
		ErrorListener {
	final RetrievePayPassPrevActivity activity;

	RetrievePayPassPrevErrorListener(
			RetrievePayPassPrevActivity retrievePayPassPrevActivity) {
		activity = retrievePayPassPrevActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hideLoading();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(
				state);
		activity.showToast(errorMsg);
	}
}
