/*
 * Error callback for bank card queries that must stay invisible to the user. It resolves the
 * Volley error to a type key and its message text, but shows nothing and leaves the progress
 * indicator untouched.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 不需要给用户任何反应
 * 银行卡查询错误回调
 */
class BankCardJoinSilentErrorListener implements ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinSilentErrorListener(BankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String err = VolleyErrorHelper.getErrorType(error);
		String errMsg = ErrorMessages.getMessages().get(err);
	}
	
}
