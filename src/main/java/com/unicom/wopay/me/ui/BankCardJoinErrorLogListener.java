package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardJoinErrorLogListener implements com.android.volley.Response.ErrorListener {

	final BankCardJoinActivity activity;

	BankCardJoinErrorLogListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgress();
		String state = com.a.a.a.o.a(error);
		String errorMsg = ErrorMessages.getMessageMap().get(state);
		Logger.error(BankCardJoinActivity.CLASS_TAG, "state:" + state + "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}

}
