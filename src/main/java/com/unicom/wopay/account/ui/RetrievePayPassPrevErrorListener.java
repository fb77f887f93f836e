package com.unicom.wopay.account.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class RetrievePayPassPrevErrorListener implements
		w {
	final RetrievePayPassPrevActivity activity;

	RetrievePayPassPrevErrorListener(
			RetrievePayPassPrevActivity retrievePayPassPrevActivity) {
		activity = retrievePayPassPrevActivity;
	}

	@Override
	public void onErrorResponse(ac error) {
		// Loading is hidden first so a failed request never leaves the indicator up. The toast
		// shows the ErrorMessages entry for the state.
		activity.hideLoading();
		String state = o.a(error);
		String errorMsg = (String) ErrorMessages.getMessages().get(
				state);
		activity.showToast(errorMsg);
	}
}
