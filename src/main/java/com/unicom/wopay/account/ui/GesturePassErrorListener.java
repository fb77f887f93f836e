package com.unicom.wopay.account.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class GesturePassErrorListener implements w {

	final GesturePassCreateActivity activity;

	GesturePassErrorListener(GesturePassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		activity.dismissProgress();

		String errorcode = o.a(error);

		// An error code absent from the message map gives a null message to showToast.
		String message = ErrorMessages.getMessageMap().get(errorcode);

		activity.showToast(message);

	}
}
