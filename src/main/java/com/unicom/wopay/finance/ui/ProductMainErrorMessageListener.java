/*
 * Handles a failed main-screen request. After onClose, it looks up a message in ErrorMessages
 * using the type string VolleyErrorHelper returns for the error, then logs both.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductMainErrorMessageListener implements ErrorListener {
	private final FinanceProductMainActivity activity;

	ProductMainErrorMessageListener(
			FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();
		String state = VolleyErrorHelper.getErrorType(error);

		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceProductMainActivity.LOG_TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		// Unlike the detail-screen listener, the message is only logged, never shown. The adapter
		// is refreshed so the list redraws with whatever data it already holds.
		activity.productAdapter.notifyDataSetChanged();
	}
}
