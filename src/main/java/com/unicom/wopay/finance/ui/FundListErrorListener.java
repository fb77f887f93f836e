package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class FundListErrorListener implements w{
	
	final FinanceMammonAccountActivity activity;

    FundListErrorListener(FinanceMammonAccountActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		// Dismisses the loading dialog and toasts the message ErrorMessages maps to this error's
		// code.
		activity.onClose();
		String errorCode=o.a(error);
		String errorMsg=ErrorMessages.getMessages().get(errorCode);
		Logger.error(FinanceMammonAccountActivity.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
	
}
