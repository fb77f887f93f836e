package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductDetailErrorMessageListener implements ErrorListener {
	private final FinanceProductDetailActivity activity;

	ProductDetailErrorMessageListener(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// onClose comes first. The message is looked up in ErrorMessages by the state string from
		// VolleyErrorHelper.getErrorType(error), logged, then shown as a toast.
		activity.onClose();
		String state = VolleyErrorHelper.getErrorType(error);

		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceProductDetailActivity.LOG_TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
