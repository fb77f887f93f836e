/*
 * Logs failures of the periodic heartbeat request from DaemonServices: VolleyErrorHelper turns the
 * Volley error into a code, and that code is looked up in ErrorMessages. It neither stops nor
 * reschedules anything, so the heartbeat loop keeps running after an error.
 */
package com.unicom.wopay.sys.service;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class DaemonErrorListener implements ErrorListener{

	
	final DaemonServices service;
	
	DaemonErrorListener(DaemonServices service) {
		this.service = service;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		String error_code = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getErrorMap().get(error_code);
		Logger.error(DaemonServices.TAG, "state:" + error_code+"===errorMsg:"+errorMsg);
	}

}
