package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardJoinSendErrorListener implements com.android.volley.Response.ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinSendErrorListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgress();
		String state = com.a.a.a.o.a(error);
		String errorMsg = ErrorMessages.getMessageMap().get(state);
		activity.showToast(errorMsg);
	}

}
