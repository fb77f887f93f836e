/*
 * Handles a failed ScanActivity request by hiding loading and showing the ErrorMessages text for
 * the error type through showError. Unlike ScanClearErrorListener, it leaves payModeText as it is.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 请求出错时提示错误信息
 */
class ScanShowErrorListener implements Response.ErrorListener {
	
	final ScanActivity activity;
	
	ScanShowErrorListener(ScanActivity scanActivity){
		activity = scanActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.hideLoading();
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg = ErrorMessages.getMessages().get(state);
		activity.showError(errorMsg);
	}

}
