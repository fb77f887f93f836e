package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardJoinErrorLogListener implements com.a.a.w {

	final BankCardJoinActivity activity;

	BankCardJoinErrorLogListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.a.a.ac error) {
		activity.dismissProgress();
		String state = com.a.a.a.o.a(error);
		String errorMsg = ErrorMessages.getMessageMap().get(state);
		Logger.error(BankCardJoinActivity.CLASS_TAG, "state:" + state + "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}

}
