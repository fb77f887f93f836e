package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ChartErrorListener implements w{
	
	final FinanceMammonAccountActivity activity;

    ChartErrorListener(FinanceMammonAccountActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		// Closes the loading dialog, logs the code, and toasts its ErrorMessages text.
		activity.onClose();
		String errorCode=o.a(error);
		String errorMsg=ErrorMessages.getMessages().get(errorCode);
		Logger.error(FinanceMammonAccountActivity.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
