/*
 * Error listener for ScanActivity requests whose failure is only logged. The error type and its
 * ErrorMessages text go to the debug log, and the loading state and screen stay as they are.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 请求出错时记录错误信息
 */
class ScanDebugErrorListener implements Response.ErrorListener {
	
	final ScanActivity activity;
	
	ScanDebugErrorListener(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.debug(ScanActivity.TAG, "state:"+state+"===errorMsg:"+errorMsg);
	}

}
