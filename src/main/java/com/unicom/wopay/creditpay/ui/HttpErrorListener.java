/*
 * Turns a Volley network error into a message for a CreditCallback. It hides progress first, maps
 * the error type to text through ErrorMessages, logs both, and passes the text to showError.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

public class HttpErrorListener implements com.android.volley.Response.ErrorListener {

		CreditCallback callback;

		public HttpErrorListener(CreditCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public void onErrorResponse(com.android.volley.VolleyError volleyError) {
			// Progress is hidden before the error is mapped, so the indicator stops on every
			// error.
			callback.hideProgress();
			String state = VolleyErrorHelper.getErrorType(volleyError);
			String errorMsg  = ErrorMessages.getMessages().get(state);	
			
			Logger.error("http error", "state:" + state + "===errorMsg:" + errorMsg);
			callback.showError(errorMsg);
			
		}

	}
