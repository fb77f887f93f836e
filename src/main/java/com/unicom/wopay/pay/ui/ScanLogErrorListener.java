/*
 * Error listener for ScanActivity requests. It gets the error type from VolleyErrorHelper and
 * looks up its ErrorMessages text, with no change to loading, the screen or the log.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 请求出错的监听
 */
class ScanLogErrorListener implements Response.ErrorListener{
	
	final ScanActivity activity;
	
	ScanLogErrorListener(ScanActivity scanActivity){
		this.activity = scanActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg = ErrorMessages.getMessages().get(state);
		
	}

}
