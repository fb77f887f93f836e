package com.unicom.wopay.wallet.model;

import com.a.a.a.o;
import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.response.ErrorMessages;

class ToastErrorListener implements w {

	final WalletModel model;
	ToastErrorListener(WalletModel model){
		this.model = model;
	}
	
	@Override
	public void onErrorResponse(ac error) {
		// Hides the dialog and shows as a toast the text that ErrorMessages maps to the error
		// code.
		model.hideProgress();
		String errorCode = o.a(error);
		String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);
		model.showToast(errorMsg);
	}

}
