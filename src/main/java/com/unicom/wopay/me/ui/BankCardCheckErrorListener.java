/*
 * Volley error callback for BankCardCheckActivity. It hides the loading dialog, turns the error
 * into a type key with VolleyErrorHelper, looks up that key's text in ErrorMessages and shows the
 * text as a toast.
 */
package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardCheckErrorListener implements com.android.volley.Response.ErrorListener {

	final BankCardCheckActivity activity;

	BankCardCheckErrorListener(BankCardCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissLoadingDialog();
        String state = VolleyErrorHelper.getErrorType(error);
  		String errorMsg = ErrorMessages.getMessageMap().get(state);
        activity.showToast(errorMsg);
	}
	
}
