package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class CouponNormalBalanceErrorListener implements
		com.android.volley.Response.ErrorListener {
	final CouponNormalActivity activity;

	CouponNormalBalanceErrorListener(CouponNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Failure here calls onRefreshComplete on the list, hides the loading indicator and shows
		// the error message.
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		activity.couponList.onRefreshComplete();
		activity.hideLoading();
		android.widget.Toast.makeText(activity, errorMsg, android.widget.Toast.LENGTH_SHORT).show();
	}
}
