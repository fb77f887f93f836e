/*
 * Handles a failed coupon-list request on CouponNormalActivity: hides loading, maps the Volley
 * error type to a message, swaps in a fixed network string resource for network or generic errors,
 * calls onClose, then toasts the message.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponNormalListErrorListener implements com.android.volley.Response.ErrorListener {
	final CouponNormalActivity activity;

	CouponNormalListErrorListener(CouponNormalActivity activity) {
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
		activity.onClose();
		activity.showToast(errorMsg);

	}
}
