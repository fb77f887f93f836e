/*
 * Handles a failed transaction-record request for DealRecordActivity: it hides loading, shows a
 * toast, and ends the list's loading state through onClose.
 */
package com.unicom.wopay.pay.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 请求交易记录返回的错误结果
 */
class DealRecordErrorListener implements Response.ErrorListener {
	
	final DealRecordActivity activity;
	
	DealRecordErrorListener(DealRecordActivity paymentActivity){
		activity = paymentActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.hideLoading();
		String errorCode = VolleyErrorHelper.getErrorType(volleyError);
		// The text comes from ErrorMessages, keyed by the error type. Network and generic errors
		// are replaced by the fixed network text; any other type shows its mapped message.
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		String errorInfo = "";
		if ("NetworkError".equals(errorCode)	|| "GenericError".equals(errorCode)) {
			errorInfo = activity.getString(R.string.wopay_comm_network_not_power_pull);
		} else {
			errorInfo = errorMsg;
		}
		activity.showToast(errorInfo);
		// The page that failed goes back, so the next load-more asks for it again.
		activity.pageNumber--;
		activity.onClose();
	}

}
