/*
 * Error callback for the login request built in LoginServices.requestLogin. It logs the mapped
 * error code and message under LoginServices.TAG and stops that service. As a result, no account
 * data is stored and the daemon is not started.
 */
package com.unicom.wopay.sys.service;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class LoginFailureListener implements ErrorListener {
	
	final LoginServices service;
	
	LoginFailureListener(LoginServices service) {
		this.service = service;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		//下面是登录的
		String error_code = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(error_code);
		Logger.error(LoginServices.TAG, "state:" + error_code+"===errorMsg:"+errorMsg);
		service.stopSelfSafely();
	}
	
}
