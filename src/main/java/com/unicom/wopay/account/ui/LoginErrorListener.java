/*
 * Handles a failed Volley request of the gesture-password screen: it hides the progress, maps the
 * error to a type code and shows that code's text from the shared message map as a toast.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class LoginErrorListener implements ErrorListener {

	final GesturePassCreateActivity activity;

	LoginErrorListener(GesturePassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();

		String errorcode = VolleyErrorHelper.getErrorType(error);

		String message = ErrorMessages.getMessageMap().get(errorcode);

		activity.showToast(message);

	}
}
