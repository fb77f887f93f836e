/*
 * Handles a failed bank card query for BankCardJoinActivity. It hides the progress indicator, maps
 * the Volley error to a type key, looks up the message text for that key and shows it as a toast.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 银行卡查询错误回调
 */
class BankCardJoinErrorListener implements ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinErrorListener(BankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		String err = VolleyErrorHelper.getErrorType(error);
		String errMsg = ErrorMessages.getMessages().get(err);
		activity.showToast(errMsg);
	}
	
}
