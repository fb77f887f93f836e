package com.unicom.wopay.transfer.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorResponseListener implements w {

	final TransferActivity activity;

	ErrorResponseListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		// Progress is dismissed first so the dialog does not stay open over the toast.
		activity.dismissProgress();

		String errorCode = o.a(error);

		String errorMessage = ErrorMessages.getMessages().get(errorCode);

		activity.showToast(errorMessage);

		return;
	}
}
