/*
 * Handles a failed payment-mode request for ScanActivity: loading is hidden, payModeText is
 * cleared, and the mapped message is shown and logged.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 请求预设支付方式返回的错误结果
 */
class ScanClearErrorListener implements Response.ErrorListener{

	final ScanActivity activity;
	
	ScanClearErrorListener(ScanActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.hideLoading();
		String state = VolleyErrorHelper.getErrorType(volleyError);
		String errorMsg = ErrorMessages.getMessages().get(state);
        // Clearing payModeText makes the next pull in PullEventListener restart from loadBalance
        // instead of only regenerating the QR code.
        activity.payModeText.setText("");
		
        Logger.debug(ScanActivity.TAG, "state:"+state+"===errorMsg:"+errorMsg);
        activity.showError(errorMsg);
	}

}
