/*
 * Volley error path for LifeGpsActivity requests. It hides the progress indicator, gets an
 * error-type key from VolleyErrorHelper, looks up the matching text in ErrorMessages, logs both
 * and shows the text as a toast.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class GpsErrorListener implements com.android.volley.Response.ErrorListener {
	final LifeGpsActivity activity;

	GpsErrorListener(LifeGpsActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.activity.dismissProgress();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(state);
		Logger.debug(LifeGpsActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
		this.activity.showToast(errorMsg);
	}
}
