/*
 * Handles a failed e-card detail request on CouponECardDetailActivity: hides loading, maps the
 * Volley error type to a message, substitutes a fixed network string resource for network or
 * generic errors, and toasts it without calling any close method.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class ECardDetailErrorListener implements com.android.volley.Response.ErrorListener {
	final CouponECardDetailActivity activity;

	ECardDetailErrorListener(CouponECardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.hideLoading();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		if ("NetworkError".equals(errorCode)
				|| "GenericError".equals(errorCode)) {
			errorMsg = activity
					.getString(R.string.wopay_comm_network_not_power_pull);
		}
		activity.showToast(errorMsg);
	}

}
