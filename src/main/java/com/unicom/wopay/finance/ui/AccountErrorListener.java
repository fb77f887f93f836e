package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class AccountErrorListener implements w{
	
	final FinanceMammonAccountActivity activity;

    AccountErrorListener(FinanceMammonAccountActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		activity.onClose();
		String errorCode=o.a(error);
		String errorMsg=ErrorMessages.getMessages().get(errorCode);
		Logger.error(FinanceMammonAccountActivity.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
