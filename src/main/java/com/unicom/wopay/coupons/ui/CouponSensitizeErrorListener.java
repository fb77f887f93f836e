/*
 * Handles a failed code request for CouponSensitizeActivity by hiding loading and passing
 * showError the message that ErrorMessages maps to the Volley error type.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponSensitizeErrorListener implements com.android.volley.Response.ErrorListener {
	final CouponSensitizeActivity activity;

	CouponSensitizeErrorListener(CouponSensitizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.hideLoading();
		String errorMsg = ErrorMessages.getMessages().get(
				VolleyErrorHelper.getErrorType(error));
		activity.showError(errorMsg);
	}
}
