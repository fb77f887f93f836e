/*
 * Turns a Volley error from a list query into a message for a CreditDataCallback. It dismisses
 * loading, maps the error type to text through ErrorMessages, logs both, and hands the text to
 * showError.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

public class ListErrorListener implements com.android.volley.Response.ErrorListener {

	CreditDataCallback host;

	public ListErrorListener(CreditDataCallback host) {
		this.host = host;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyError) {
		// Loading is dismissed first, in every error case.
		host.dismissLoading();
		
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg  = ErrorMessages.getMessages().get(state);	
		Logger.error("http list error", "state:" + state + "===errorMsg:" + errorMsg);
		host.showError(errorMsg);

		
	}

}
