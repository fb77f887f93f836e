package com.unicom.wopay.finance.ui;

import com.a.a.a.o;
import com.a.a.ac;
import com.a.a.w;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductMainErrorMessageListener implements w {
	private final FinanceProductMainActivity activity;

	ProductMainErrorMessageListener(
			FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		activity.onClose();
		// The looked-up message is only logged and is never shown to the user.
		String state = o.a(error);

		String errorMsg = (String) ErrorMessages.getMessages().get(state);
		Logger.error(FinanceProductMainActivity.LOG_TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.productAdapter.notifyDataSetChanged();
	}
}
