/*
 * Turns a failed purchase-screen request into a toast. The type string from VolleyErrorHelper
 * selects a message from ErrorMessages, which is logged and then shown.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class PurchaseErrorMessageListener implements ErrorListener {
	private final FinanceProductPurchaseActivity activity;

	PurchaseErrorMessageListener(FinanceProductPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Unlike the product screen listeners, this one does not call onClose before showing the
		// message.
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceProductPurchaseActivity.logTag, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
