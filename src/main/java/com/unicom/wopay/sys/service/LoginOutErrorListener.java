/*
 * Error callback for the logout request of LoginOutServices. It logs the error code with its
 * ErrorMessages text, then stops the service without clearing cookies or the login state, so the
 * stored session stays as it was.
 */
package com.unicom.wopay.sys.service;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class LoginOutErrorListener implements ErrorListener {
	
	final LoginOutServices service;
	
	LoginOutErrorListener(LoginOutServices service) {
		this.service = service;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String error_code = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(error_code);
		Logger.error(LoginOutServices.TAG, "state:" + error_code+"===errorMsg:"+errorMsg);
		service.stopSelf();
	}
	
}
