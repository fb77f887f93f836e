/*
 * Error path of LifeMainActivity's withdraw check: it dismisses the progress dialog and switches
 * the grid to mode 3 without showing a message. WithdrawCheckResponseListener uses the other modes
 * for the remaining outcomes.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class WithdrawCheckErrorListener implements com.android.volley.Response.ErrorListener {
	final LifeMainActivity activity;

	WithdrawCheckErrorListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.activity.dismissProgressDialog();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(state);

		this.activity.setGridMode(3);
	}
}
