/*
 * Volley error path for LifeMainActivity: it dismisses the progress dialog and shows as a toast
 * the ErrorMessages text for the error type from VolleyErrorHelper. Unlike GpsErrorListener, it
 * logs nothing.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MainErrorListener implements com.android.volley.Response.ErrorListener {
	final LifeMainActivity activity;

	MainErrorListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.activity.dismissProgressDialog();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(state);
		this.activity.showToast(errorMsg);
	}
}
