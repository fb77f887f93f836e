/*
 * Error callback for the account query that LoginServices.requestQuery sends first. It logs the
 * error code from VolleyErrorHelper together with its ErrorMessages text, then stops
 * LoginServices, so no login request follows.
 */
package com.unicom.wopay.sys.service;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class LoginErrorListener implements ErrorListener {
	
	final LoginServices service;
	
	LoginErrorListener(LoginServices service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// 查询的
		String error_code = VolleyErrorHelper.getErrorType(error);
		// Map.get yields null for a code with no entry, and the log line then shows "null" as the
		// message.
		String errorMsg = ErrorMessages.getErrorMap().get(error_code);
		Logger.error(LoginServices.TAG, "state:" + error_code+"===errorMsg:"+errorMsg);
		service.stopSelfSafely();
	}
	
}
